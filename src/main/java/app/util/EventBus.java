package app.util;

public final class EventBus extends com.google.common.eventbus.EventBus {

	private static final EventBus instance = new EventBus();

	public static EventBus getInstance() {
		return instance;
	}

}
