package app.core.elements;

/**
 * How a state message sets its state.
 */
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
