/*
 * Asks the user for a PNG file and writes a snapshot of the dialog to it. The chooser proposes a
 * name built from the current time in milliseconds and opens in the snapshot directory when that
 * directory exists. Cancelling writes nothing. Capturing and writing run through
 * AppUtils.runWithScene, and an IO failure is printed and then shown with the file path.
 */
package app.frames;

import app.core.alerts.Alerts;
import app.core.paths.AppPaths;
import app.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import javafx.embed.swing.SwingFXUtils;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.image.WritableImage;
import javafx.stage.FileChooser;

import javax.imageio.ImageIO;

final class SnapshotSaveHandler implements EventHandler<ActionEvent> {

	SnapshotSaveHandler(ActionDialog actionDialog) {
		this.frame = actionDialog;
	}

	ActionDialog frame;

	@Override
	public final void handle(ActionEvent event) {
		FileChooser fileChooser = new FileChooser();
		fileChooser.setTitle(Messages.getString("Snapshot.title_dialog_file_chooser"));
		fileChooser.getExtensionFilters().addAll(
				new FileChooser.ExtensionFilter(Messages
						.getString("Snapshot.file_snapshot_title"), "*.png"));
		// A millisecond timestamp gives different default names to saves made at different
		// moments.
		fileChooser.setInitialFileName(new Date().getTime() + ".png");

		File dir = new File(AppPaths.getSnapshotDir());

		if (dir.exists()) {
			fileChooser.setInitialDirectory(dir);
		}

		final File file = fileChooser.showSaveDialog(frame.actionFrame);
		// showSaveDialog returns null on cancel, and then no snapshot is taken.
		if (file != null) {
			AppUtils.runWithScene(frame.actionFrame.getScene(), new Runnable() {
				@Override
				public final void run() {
					try {
						final WritableImage snapshot = frame.snapshot();
						// SwingFXUtils converts the JavaFX image to a BufferedImage because
						// ImageIO writes AWT images.
						ImageIO.write(SwingFXUtils
								.fromFXImage(snapshot, null), "png", file);
					} catch (IOException e) {
						e.printStackTrace();
						Alerts.showError(file.getPath() + ": " + e.getMessage());
					}
				}
			});
		}

	}

}
