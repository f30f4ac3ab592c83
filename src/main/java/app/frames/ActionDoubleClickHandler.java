/*
 * Opens an action through Alerts.openAction on a double click made without the platform modifier
 * held, with the dialog's actionFrame as the second argument.
 */
package app.frames;

import app.core.alerts.Alerts;
import app.core.paths.actions.Action;
import app.util.FeatureFlags;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

final class ActionDoubleClickHandler implements EventHandler<MouseEvent> {

	ActionDoubleClickHandler(ActionDialog actionDialog, Action action) {
		this.frame = actionDialog;
		this.action = action;
	}

	private ActionDialog frame;
	private final Action action;

	@Override
	public final void handle(MouseEvent e) {
		boolean modifierKey = e.isControlDown();
		// On Mac, Meta (Command) replaces Control as the modifier, so a Control-held double click
		// there still opens the action.
		if (FeatureFlags.isMac()) {
			modifierKey = e.isMetaDown();
		}
		// A click count above one also covers triple clicks; a modifier-held double click does
		// nothing here.
		if (e.getClickCount() > 1 && !modifierKey) {
			Alerts.openAction(action, frame.actionFrame);
		}
	}
}
