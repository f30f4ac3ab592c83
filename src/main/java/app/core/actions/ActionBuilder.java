package app.core.actions;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Describes a state for the registry: its id and name, and the values it
 * takes, or the condition whose every change counts.
 */
public final class ActionBuilder {

	private String id;
	private String name;
	private String stateId;
	private List<Object> options = new ArrayList<>();

	public ActionBuilder setId(String id) {
		this.id = id;
		return this;
	}

	public ActionBuilder setName(String name) {
		this.name = name;
		return this;
	}

	public ActionBuilder setCondition(StateCondition condition) {
		this.stateId = condition.stateId;
		return this;
	}

	public ActionBuilder setOptions(List<Object> options) {
		this.options = options;
		return this;
	}

	/**
	 * The variable, the kind (2 = a list of values) and the class of the value,
	 * and whether it is picked from the list and read only: every state the
	 * registry holds is one the program sets, offered as an event.
	 */
	public ActionBuilder setVariable(String variable) {
		return this;
	}

	public ActionBuilder setType(int type) {
		return this;
	}

	public ActionBuilder setValueType(Class<?> valueType) {
		return this;
	}

	public ActionBuilder selectable() {
		return this;
	}

	public ActionBuilder readOnly() {
		return this;
	}

	public Supplier<StateEvent> build() {
		String id = this.id;
		String name = this.name;
		String stateId = this.stateId == null ? id : this.stateId;
		List<Object> options = this.options;
		return () -> new StateEvent(id, name, stateId, options);
	}

}
