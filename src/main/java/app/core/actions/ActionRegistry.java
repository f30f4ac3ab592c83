package app.core.actions;

import app.core.paths.actions.ActionFactory;

import java.util.function.Supplier;

/**
 * The states the parts of the program declare. Each joins the catalogue as an
 * event that a button can wait for.
 */
public final class ActionRegistry {

	private static final ActionRegistry instance = new ActionRegistry();

	public static ActionRegistry getInstance() {
		return instance;
	}

	public void register(ActionCategory category) {
		for (Supplier<StateEvent> action : category.actions) {
			ActionFactory.register(action);
		}
	}

}
