package app.core.symbols;

/**
 * A placeholder a text field can insert: "${value:<id>}" for a state.
 */
public final class ValueSymbol {

	private final String id;
	private final String description;
	private final String placeholder;
	private String parentGroup = "";

	public ValueSymbol(String id, String description, String placeholder) {
		this.id = id;
		this.description = description;
		this.placeholder = placeholder;
	}

	public String getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}

	public String getPlaceholder() {
		return placeholder;
	}

	public void setParentGroup(String parentGroup) {
		this.parentGroup = parentGroup;
	}

}
