package app.core.option;

public final class MenuOption {

	private final String label;
	private final String insertText;

	public MenuOption(String label, String insertText) {
		this.label = label;
		this.insertText = insertText;
	}

	public String getLabel() {
		return label;
	}

	public String getInsertText() {
		return insertText;
	}

	public String getPlaceholder() {
		return insertText;
	}

}
