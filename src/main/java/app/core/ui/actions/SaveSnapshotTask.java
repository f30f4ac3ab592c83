/*
 * Writes a snapshot of the owning handler's page view to the chosen file as PNG, converting the
 * JavaFX image to an AWT BufferedImage for ImageIO.
 */
package app.core.ui.actions;

import app.core.alerts.Alerts;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javafx.embed.swing.SwingFXUtils;

import javax.imageio.ImageIO;

final class SaveSnapshotTask implements Runnable {
		private SaveSnapshotHandler owner;

		private final File file;

		SaveSnapshotTask(SaveSnapshotHandler owner, File file) {
			this.owner = owner;
			this.file = file;
		}

		@Override
		public final void run() {
			try {
				final BufferedImage bimg =
						SwingFXUtils.fromFXImage(owner.view.createSnapshot(), null);
				ImageIO.write(bimg, "png", file);
			} catch (IOException e) {
				// Only I/O failures are caught: the stack trace is printed and an error alert
				// shows the file path with the exception message.
				e.printStackTrace();
				Alerts.showError(file.getPath() + ": " + e.getMessage());
			}
		}
}
