/*
 * Checks the dialog's fields, gathers them, passes them to the SaveCallback, then resets and
 * closes the action frame. All of this runs only when the action frame is not busy; otherwise only
 * the busy flag is cleared. A blank title, or a title already in FlowRegistry when queueIndex is 4
 * and checkUnique is set, shows a message and returns with the frame open.
 */
package app.frames;

import app.core.alerts.Alerts;
import app.core.paths.actions.ActionItem;
import app.data.items.IdProvider;
import app.data.flows.FlowRegistry;
import app.util.AppUtils;

import java.util.Random;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class SaveHandler implements EventHandler<ActionEvent> {

	SaveHandler(ActionDialog actionDialog, int queueIndex, Object source,
			SaveCallback callback) {
		this.frame = actionDialog;
		this.queueIndex = queueIndex;
		this.source = source;
		this.callback = callback;
	}

	private final int queueIndex;
	private ActionDialog frame;
	private final Object source;
	private final SaveCallback callback;

	@Override
	public final void handle(ActionEvent event) {
		if (!frame.actionFrame.busy.get()) {
			frame.clearSelection();

			// The default title applies only when titleField or its text is null; text that is
			// blank after trimming is rejected just below.
			String title = "No Title...";
			if (frame.titleField != null && frame.titleField.getText() != null) {
				title = frame.titleField.getText().trim();
			}

			if (AppUtils.isBlank(title)) {
				Alerts.showMessage(Messages
						.getString("Editor.title_you_forgot_something"),
						"You did not specify a name. Please fill in a unique name.");
				return;
			}

			if (queueIndex == 4 && frame.checkUnique) {
				if (FlowRegistry.getInstance().exists(title)) {
					Alerts.showMessage(
							Messages
									.getString("Editor.title_this_name_is_already_taken"),
							Messages.getString("Editor.msg_flow_name_already_exists"));
					return;
				}
			}

			// A missing or non-numeric time becomes 0, so "12s" gives 0.
			long time = 0;
			if (frame.timeField != null && frame.timeField.getText() != null) {
				try {
					time = Long.parseLong(frame.timeField.getText());
				} catch (NumberFormatException e) {
					time = 0;
				}
			}

			// A random id from 0 to 99998 is used unless the source supplies its own through
			// IdProvider.
			Random random = new Random();
			int id = random.nextInt(99999);
			if (source != null && source instanceof IdProvider) {
				id = ((IdProvider) source).getId();
			}

			ActionItem itemParent = null;
			if (frame.itemBox != null) {
				itemParent = frame.itemBox.getValue();
			}

			// -1 means not queued: "Not Queued" in any case and unparsable values both give -1,
			// while "3" gives 3.
			int index = -1;
			if (frame.queueBox != null) {
				String selected = frame.queueBox.getValue();
				if (!selected.equalsIgnoreCase("Not Queued")) {
					try {
						index = Integer.parseInt(selected);
					} catch (Exception e) {
						index = -1;
					}
				}
			}

			if (callback != null) {
				callback.save(id, title, frame.selectedAction, frame.actions,
						itemParent, time, index);
			}

			// Refreshing and resetting come after the callback, so the callback receives the field
			// values before they are reset.
			frame.refreshList();
			frame.resetFields();
			frame.refreshView();

			frame.actionFrame.hide();
			frame.actionFrame = null;
		}

		// Release the busy flag when the dialog stays open
		if (frame.actionFrame != null) {
			frame.actionFrame.busy.set(false);
		}
	}
}
