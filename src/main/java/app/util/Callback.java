package app.util;

/**
 * A callback; its implementations write it under either name, and callers
 * call execute().
 */
public interface Callback {

	default void execute() {
		call();
	}

	default void call() {
		execute();
	}

}
