/*
 * Adapts any Runnable to an ActionEvent handler and runs it synchronously on the thread that
 * delivers the event.
 */
package app.frames;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class RunTaskHandler implements EventHandler<ActionEvent> {

	RunTaskHandler(ActionDialog actionDialog, Runnable runnable) {
		task = runnable;
	}

	private final Runnable task;

	@Override
	public final void handle(ActionEvent event) {
		task.run();
	}

}
