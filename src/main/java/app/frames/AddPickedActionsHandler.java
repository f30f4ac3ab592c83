/*
 * Appends a fresh Action for each picked item to the dialog's action list. It then refreshes the
 * dialog, hides the action frame, clears the frame's busy flag and drops the frame reference.
 */
package app.frames;

import app.core.paths.actions.Action;
import app.core.paths.actions.ActionFactory;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class AddPickedActionsHandler implements EventHandler<ActionEvent> {

	AddPickedActionsHandler(ActionDialog actionDialog, SaveCallback callback) {
		this.frame = actionDialog;
		this.callback = callback;
	}

	private ActionDialog frame;
	private final SaveCallback callback;

	@Override
	public final void handle(ActionEvent event) {
		frame.clearSelection();
		
		if (frame.selectedItems.size() > 0) {
			for (int i = 0; i < frame.selectedItems.size(); i++) {
				// Each pick builds a new instance from the item's action type, so picking the same
				// type twice adds two separate list entries.
				Action act = ActionFactory.create(frame.selectedItems.get(i).getActionType());
				frame.actions.add(act);
			}
		}

		frame.refreshList();
		frame.refreshView();
		frame.actionFrame.hide();

		if (frame.actionFrame != null) {
			frame.actionFrame.busy.set(false);
		}

		// With the reference nulled, other handlers on this dialog see no open action frame.
		frame.actionFrame = null;
	}
}
