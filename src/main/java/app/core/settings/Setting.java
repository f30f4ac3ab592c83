package app.core.settings;

public final class Setting {

	private final String id;
	private Object value;

	public Setting(String id, Object value) {
		this.id = id;
		this.value = value;
	}

	public String getId() {
		return id;
	}

	public Object getValue() {
		return value;
	}

	void setValue(Object value) {
		this.value = value;
	}

}
