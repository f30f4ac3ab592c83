package app.util;

/**
 * The program's one event bus.
 */
public final class EventBus extends com.google.common.eventbus.EventBus {

	private static final EventBus instance = new EventBus();

	public static EventBus getInstance() {
		return instance;
	}

}
