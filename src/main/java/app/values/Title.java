/*
 * Holder for a title string; the constructor argument replaces the empty default.
 */
package app.values;

public class Title {
	
	private String title = "";
	
	public Title(String title) {
		this.title = title;
	}

	public final String getTitle() {
		return title;
	}

}
