/*
 * Holder for one description string; the constructor argument, even null, replaces the empty
 * default.
 */
package app.values;

public class Description {
	
	private String description = "";
	
	public Description(String description) {
		this.description = description;
	}

	public final String getDescription() {
		return description;
	}

}
