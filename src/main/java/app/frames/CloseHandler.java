/*
 * Refreshes the dialog's list and then closes it, unless the busy flag is set, in which case the
 * dialog stays open.
 */
package app.frames;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class CloseHandler implements EventHandler<ActionEvent> {

	CloseHandler(ActionDialog owner, ActionDialog dialog) {
		this.frame = dialog;
	}

	private final ActionDialog frame;

	@Override
	public final void handle(ActionEvent event) {
		if(frame instanceof ActionDialog) {
			frame.refreshList();
			
			// A busy dialog is refreshed but not hidden.
			if (frame.busy.get()) {
				return;
			}
			
			frame.busy.set(false);
		}
		frame.hide();
	}
}
