/*
 * Takes a snapshot from the owning handler's page view and puts it on the system clipboard as an
 * image.
 */
package app.core.ui.actions;

import javafx.scene.image.WritableImage;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;

final class CopySnapshotTask implements Runnable {
		private CopySnapshotHandler owner;

		CopySnapshotTask(CopySnapshotHandler owner) {
			this.owner = owner;
		}

		@Override
		public final void run() {
			final WritableImage snapshot = owner.view.createSnapshot();

			final ClipboardContent content = new ClipboardContent();
			content.putImage(snapshot);
			// setContent replaces whatever the clipboard held before, so only the image remains.
			Clipboard.getSystemClipboard().setContent(content);
		}
}
