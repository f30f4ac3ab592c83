/*
 * Holder for a name string that is fixed at construction.
 */
package app.values;

public class Name {
	
	private String name;
	
	public Name(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

}
