/*
 * Holder for a single boolean that is fixed at construction.
 */
package app.values;

public class Enabled {
	
	private boolean enabled;
	
	public Enabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final boolean getEnabled() {
		return enabled;
	}
	
}
