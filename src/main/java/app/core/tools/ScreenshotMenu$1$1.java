package app.core.tools;

import javafx.scene.image.WritableImage;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;

final class ScreenshotMenu$1$1 implements Runnable {
	private ScreenshotMenu$1 owner;

	ScreenshotMenu$1$1(ScreenshotMenu$1 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		WritableImage image = owner.owner.captureImage();
		ClipboardContent cc = new ClipboardContent();
		cc.putImage(image);
		Clipboard.getSystemClipboard().setContent(cc);
	}
}
