package app.core.model;

/**
 * One line of the program's data: a name, its value and an optional link.
 */
public final class DataItem {

	private final String name;
	private final String value;
	private final String url;

	public DataItem(String name, String value, String url) {
		this.name = name;
		this.value = value;
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public String getKey() {
		return getName();
	}

	public String getValue() {
		return value;
	}

	public String getUrl() {
		return url;
	}

}
