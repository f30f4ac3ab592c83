/*
 * Copies an image snapshot of the dialog to the system clipboard, replacing whatever the clipboard
 * held. The capture runs through AppUtils.runWithScene with the action frame's scene.
 */
package app.frames;

import app.util.AppUtils;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.image.WritableImage;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;

final class SnapshotCopyHandler implements EventHandler<ActionEvent> {

	SnapshotCopyHandler(ActionDialog actionDialog) {
		this.frame = actionDialog;
	}

	ActionDialog frame;

	@Override
	public final void handle(ActionEvent event) {

		AppUtils.runWithScene(frame.actionFrame.getScene(), new Runnable() {
			@Override
			public final void run() {
				// The snapshot and clipboard update happen inside the Runnable, so they run only
				// when runWithScene invokes it.
				final WritableImage snapshot = frame.snapshot();
				ClipboardContent content = new ClipboardContent();
				content.putImage(snapshot);
				Clipboard.getSystemClipboard().setContent(content);
			}
		});

	}

}
