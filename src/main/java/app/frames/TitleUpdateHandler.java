/*
 * Forwards an action event to the dialog's updateTitle, so controls can refresh the dialog title
 * through an ordinary EventHandler.
 */
package app.frames;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class TitleUpdateHandler implements EventHandler<ActionEvent> {

	TitleUpdateHandler(ActionDialog actionDialog) {
		this.frame = actionDialog;
	}

	private ActionDialog frame;

	@Override
	public final void handle(ActionEvent event) {
		frame.updateTitle();
	}

}
