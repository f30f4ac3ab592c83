package app.values;

public class Text2 {
	
	private String text;
	
	public Text2(String text) {
		this.text = text;
	}

	public final String getText() {
		return text;
	}

}
