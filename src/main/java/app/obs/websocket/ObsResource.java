package app.obs.websocket;

/**
 * Holds basic OBS Resource information
 */
public abstract class ObsResource {

	private String name;
	
	public ObsResource(String name) {
		this.name = name;
	}
	
	/**
	 * Returns a flag indicating this resource is set or not 
	 * @return True when a name is set for this resource, false otherwise
	 */
	protected final boolean hasName() {
		// Throws NullPointerException for a null name; an empty name means unset.
		return !this.name.isEmpty();
	}
	
	// Getters / Setters
	public final String getName() {
		return name;
	}
	
	// Abstract methods
	public abstract void load();
	
}
