/*
 * Asks for a PNG file in a save dialog owned by the page view's stage and, if one is chosen, runs
 * a SaveSnapshotTask for it through AppUtils.runWithScene with the stage's scene.
 */
package app.core.ui.actions;

import app.core.paths.AppPaths;
import app.frames.Messages;
import app.util.AppUtils;

import java.io.File;
import java.util.Date;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;

final class SaveSnapshotHandler implements EventHandler<ActionEvent> {

	/**
	 * Package-private so SaveSnapshotTask can reach the view through its owner.
	 */
	PageView view;

	SaveSnapshotHandler(PageView view) {
		this.view = view;
	}

	@Override
	public final void handle(ActionEvent e) {

		final FileChooser fileDialog = new FileChooser();
		fileDialog.setTitle(Messages.get("Snapshot.title_dialog_file_chooser"));
		fileDialog.getExtensionFilters().addAll(new ExtensionFilter(Messages.get("Snapshot.file_snapshot_title"), "*.png"));
		// The proposed name is the current time in milliseconds since the epoch plus .png, so each
		// save suggests a fresh name.
		fileDialog.setInitialFileName(new Date().getTime() + ".png");
		final File initialFilePath = new File(AppPaths.getSnapshotDirectory());
		// The snapshot directory becomes the starting point only when it already exists; otherwise
		// the chooser keeps its default.
		if (initialFilePath.exists()) {
			fileDialog.setInitialDirectory(initialFilePath);
		}
		final File file = fileDialog.showSaveDialog(view.stage);

		// showSaveDialog returns null when the dialog is cancelled, and then nothing is written.
		if (file != null) {
			AppUtils.runWithScene(
					view.stage.getScene(),
					new SaveSnapshotTask(this, file));

		}
	}

}
