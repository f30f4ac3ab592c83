package app.core.model;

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
