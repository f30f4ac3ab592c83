package app.integrations.streaming.obvitec.events;

/**
 * A request line for Obvitec Desktop, written as it is to the link.
 */
public final class CommandEvent {

	public String payload;

}
