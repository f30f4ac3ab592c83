package app.obs.websocket;

/**
 * Basic OBS Action
 */
public abstract class ObsAction {

	private String name;

	public ObsAction(String name) {
		this.name = name;
	}

	/**
	 * Returns a flag indicating this action is set or not 
	 * @return True when a name is set for this action, false otherwise
	 */
	protected final boolean hasName() {
		// Throws NullPointerException if constructed with a null name; an empty name counts as
		// unset.
		return !this.name.isEmpty();
	}

	// Getters / Setters
	public final String getName() {
		return name;
	}

	// Executable methods
	public abstract void execute();
}
