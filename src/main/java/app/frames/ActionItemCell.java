/*
 * Renders each ActionItem tree row as its name beside a graphic. The graphic is the item's own
 * icon when it has one, otherwise a small rounded badge reading "Event" or "Action".
 */
package app.frames;

import app.core.paths.actions.ActionItem;

import javafx.scene.control.Label;
import javafx.scene.control.TreeCell;

final class ActionItemCell extends TreeCell<ActionItem> {

	ActionItemCell(ActionDialog actionDialog) {
	}

	@Override
	public final void updateItem(ActionItem item, boolean empty) {
		super.updateItem(item, empty);
		// Tree cells are reused, so an empty cell must clear both text and graphic, or it would
		// keep showing a previous item.
		if (empty) {
			this.setText("");
			this.setGraphic(null);
		} else {
			// An item's own icon takes priority over the Event/Action badge.
			if (item.hasIcon()) {
				this.setGraphic(item.getIcon());
			} else {
				// The two badges share the same rounded style and differ only in text, background
				// color and margin; a new Label is built on every update.
				if (item.isEvent()) {
					Label label = new Label("Event");
					label
							.setStyle("-fx-text-fill: #ffffff;"
									+ "-fx-background-color: #7cab2e;"
									+ "-fx-background-radius: 7;"
									+ "-fx-font-size: 10;"
									+ "-fx-pref-width: 40;"
									+ "-fx-margin: 10 10 10 10;"
									+ "-fx-alignment: center;"
									+ "-fx-padding: 0 5 0 5;");
					this.setGraphic(label);
				} else {
					Label label = new Label("Action");
					label
							.setStyle("-fx-text-fill: #ffffff;"
									+ "-fx-background-color: #2278d5;"
									+ "-fx-background-radius: 7;"
									+ "-fx-font-size: 10;"
									+ "-fx-pref-width: 40;"
									+ "-fx-margin: 0 10 0 0;"
									+ "-fx-alignment: center;"
									+ "-fx-padding: 0 5 0 5;");
					this.setGraphic(label);
				}
			}
			this.setText(item.getName());
		}
	}
}
