/*
 * Holder for a text string that is fixed at construction.
 */
package app.values;

public class Text {
	
	private String text;
	
	public Text(String text) {
		this.text = text;
	}

	public final String getText() {
		return text;
	}

}
