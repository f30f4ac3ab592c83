/*
 * When the copy command fires, runs a CopySnapshotTask through AppUtils.runWithScene with the page
 * view's scene; the task puts the snapshot on the clipboard.
 */
package app.core.ui.actions;

import app.util.AppUtils;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class CopySnapshotHandler implements EventHandler<ActionEvent> {

	/**
	 * Package-private so CopySnapshotTask can reach the view through its owner.
	 */
	PageView view;

	CopySnapshotHandler(PageView view) {
		this.view = view;
	}

	@Override
	public final void handle(ActionEvent e) {
		AppUtils.runWithScene(
				view.stage.getScene(),
				new CopySnapshotTask(this));
	}

}
