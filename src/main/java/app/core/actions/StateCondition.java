package app.core.actions;

/**
 * A state whose every change is an event, and the variable that holds its value.
 */
public final class StateCondition {

	final String variable;
	final String stateId;

	public StateCondition(String variable, String stateId) {
		this.variable = variable;
		this.stateId = stateId;
	}

}
