package app.core.elements;

public enum StateMode {

	DEFAULT;

	public static StateMode fromString(String text) {
		for (StateMode mode : values()) {
			if (mode.name().equalsIgnoreCase(text)) {
				return mode;
			}
		}
		return DEFAULT;
	}

}
