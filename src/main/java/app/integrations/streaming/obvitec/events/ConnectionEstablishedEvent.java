package app.integrations.streaming.obvitec.events;

/**
 * Posted when the link to Obvitec Desktop is up: the scene sync starts.
 */
public final class ConnectionEstablishedEvent {
}
