package app.core.paths.base;

/**
 * An event of the program, known by its name.
 */
public class NamedEvent {

	private String eventName = "";

	public final void setEventName(String eventName) {
		this.eventName = eventName;
	}

}
