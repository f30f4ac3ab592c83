package app.frames;

import app.core.alerts.Alerts;
import app.core.paths.actions.Action;
import app.util.FeatureFlags;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

final class ActionDoubleClickHandler implements EventHandler<MouseEvent> {

	ActionDoubleClickHandler(ActionDialog actionDialog, Action cell) {
		this.frame = actionDialog;
		this.cell = cell;
	}

	private ActionDialog frame;
	private final Action cell;

	@Override
	public final void handle(MouseEvent e) {
		boolean modifierKey = e.isControlDown();
		if (FeatureFlags.isMac()) {
			modifierKey = e.isMetaDown();
		}
		if (e.getClickCount() > 1 && !modifierKey) {
			Alerts.openAction(cell, frame.actionFrame);
		}
	}
}
