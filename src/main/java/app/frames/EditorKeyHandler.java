/*
 * Handles editor keys. Escape, Delete and Ctrl/Cmd with C, V or A act on the clipboard selection
 * and the dialog's action list. Escape first clears any existing selection, and only with nothing
 * selected does it close the action frame. Every key event is consumed at the end, so none travels
 * further.
 */
package app.frames;

import app.core.alerts.Alerts;
import app.core.paths.actions.Action;
import app.core.utilities.ClipboardUtils;
import app.util.FeatureFlags;

import javafx.event.EventHandler;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

final class EditorKeyHandler implements EventHandler<KeyEvent> {

	EditorKeyHandler(ActionDialog actionDialog) {
		this.frame = actionDialog;
	}

	private ActionDialog frame;

	@Override
	public final void handle(KeyEvent ke) {
		if (ke.getCode() == KeyCode.ESCAPE) {
			// With a selection, Escape only deselects, so a second Escape is needed to close.
			if (ClipboardUtils.getInstance().getSelectionCount() > 0) {
				frame.clearSelection();
			} else {
				if (!frame.actionFrame.busy.get()) {
					frame.refreshList();
					frame.resetFields();
					frame.actionFrame.hide();
					frame.refreshView();
				}

				if (frame.actionFrame != null) {
					frame.actionFrame.busy.set(false);
				}
			}
		}

		// Mac uses Meta (Command) instead of Control as the shortcut modifier.
		boolean modifierKey = ke.isControlDown();
		if (FeatureFlags.isMac()) {
			modifierKey = ke.isMetaDown();
		}

		// Delete is tested before the modifier, so it works with or without Ctrl held, and only
		// after confirmation.
		if (ke.getCode() == KeyCode.DELETE) {
			if (Alerts
					.confirm(Messages
							.getString("MultiActionSelection.sure_to_delete_all_selected"))) {
				ClipboardUtils.getInstance().deleteSelected(frame.actions);
				frame.reloadSelection();
			}
		} else if (modifierKey) {
			if (ke.getCode() == KeyCode.C) {
				ClipboardUtils.getInstance().copySelection();
				frame.clearSelection();
			} else if (ke.getCode() == KeyCode.V) {
				if (Alerts
						.confirm(Messages
								.getString("MultiActionSelection.sure_to_paste_the_selected_actions"))) {
					ClipboardUtils.getInstance().paste(frame.actions, 0);
					frame.reloadSelection();
				}
			} else if (ke.getCode() == KeyCode.A) {
				// Besides registering every action with the clipboard selection, each action's own
				// selected flag is also set before the view reloads.
				ClipboardUtils.getInstance().selectAll(frame.actions);
				for (Action act : frame.actions) {
					act.setSelected(true);
				}
				frame.reloadSelection();
			}
		}
		ke.consume();
	}

}
