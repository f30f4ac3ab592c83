package app.core.tools;

import app.core.alerts.Alerts;

import java.io.File;
import java.io.IOException;

import javafx.embed.swing.SwingFXUtils;
import javafx.scene.image.WritableImage;

import javax.imageio.ImageIO;

final class ScreenshotMenu$2$1 implements Runnable {
	private ScreenshotMenu$2 owner;
	private final File file;

	ScreenshotMenu$2$1(ScreenshotMenu$2 owner, File file) {
		this.owner = owner;
		this.file = file;
	}

	@Override
	public final void run() {
		try {
			WritableImage snapShot = owner.owner.captureImage();
			ImageIO.write(SwingFXUtils.fromFXImage(snapShot, null), "png", file);
		} catch (IOException e) {
			e.printStackTrace();
			Alerts.showError(file.getPath() + ": " + e.getMessage());
		}
	}

}
