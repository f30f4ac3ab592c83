/*
 * Opens the alert for one action when its node gets a double click without the control modifier,
 * passing the page view's stage to Alerts.showAction.
 */
package app.core.ui.actions;

import app.core.alerts.Alerts;
import app.core.paths.actions.Action;
import app.util.FeatureFlags;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

final class ActionDoubleClickHandler implements EventHandler<MouseEvent> {

	private PageView view;

	private final Action action;

	ActionDoubleClickHandler(PageView view, Action action) {
		this.view = view;
		this.action = action;
	}

	@Override
	public final void handle(MouseEvent me) {
		boolean control = me.isControlDown();
		// On macOS the command key takes the place of control
		if (FeatureFlags.isMac()) {
			control = me.isMetaDown();
		}
		// Any count above one qualifies, so a triple click opens it too; with the modifier held
		// this handler does nothing.
		if (me.getClickCount() > 1 && !control) {
			Alerts.showAction(action, view.stage);
		}
	}

}
