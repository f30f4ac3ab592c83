/*
 * Toggles the dialog between maximized and restored size each time the event fires, so two presses
 * return it to where it started.
 */
package app.frames;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class MaximizeHandler implements EventHandler<ActionEvent> {

	MaximizeHandler(ActionDialog owner, ActionDialog dialog) {
		this.frame = dialog;
	}

	private final ActionDialog frame;

	@Override
	public final void handle(ActionEvent event) {
		if (frame.isMaximized()) {
			frame.setMaximized(false);
		} else {
			frame.setMaximized(true);
		}
	}

}
