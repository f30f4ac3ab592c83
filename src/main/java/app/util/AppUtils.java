package app.util;

import app.core.logging.LogManager;
import app.core.paths.AppPaths;
import app.resources.MainStage;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.BitSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.text.Text;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

public final class AppUtils {

	public static boolean isBlank(String text) {
		return text == null || text.isBlank();
	}

	public static boolean isEmpty(String text) {
		return isBlank(text);
	}

	/**
	 * The page's title: its file name without folder and ".tml".
	 */
	public static String formatPageTitle(String page) {
		return new File(page).getName().replace(".tml", "");
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public static void fitTextWidth(TextField field, int minWidth) {
		Text text = new Text(field.getText());
		text.setFont(field.getFont());
		field.setPrefWidth(Math.max(minWidth, text.getLayoutBounds().getWidth() + 20));
	}

	public static void autoResize(TextArea area) {
		area.setPrefRowCount(Math.max(1, area.getText().split("\n", -1).length));
	}

	public static String encodeBits(BitSet bits) {
		return bits.isEmpty() ? "0" : Long.toHexString(bits.toLongArray()[0]);
	}

	public static String padLeft(String text, String pad, int length) {
		while (text.length() < length) {
			text = pad + text;
		}
		return text;
	}

	public static void runWithScene(Scene scene, Runnable task) {
		if (Platform.isFxApplicationThread()) {
			task.run();
		} else {
			Platform.runLater(task);
		}
	}

	public static void runOnScene(Scene scene, Runnable task) {
		runWithScene(scene, task);
	}

	public static void openUrl(String url) {
		new Thread(() -> {
			try {
				Desktop.getDesktop().browse(new URI(url));
			} catch (Exception e) {
				LogManager.getInstance().logError("Could not open " + url + ": " + e.getMessage());
			}
		}).start();
	}

	/**
	 * Copies the image into the images folder under a new name; returns that
	 * name, or null when it could not be copied.
	 */
	public static String copyToImages(File file) {
		String name = System.currentTimeMillis() + file.getName().substring(Math.max(0, file.getName().lastIndexOf('.'))).toLowerCase();
		try {
			java.nio.file.Files.copy(file.toPath(), new File(AppPaths.getImageDirectory(), name).toPath());
			return name;
		} catch (IOException e) {
			LogManager.getInstance().logError("Could not copy the image " + file + ": " + e.getMessage());
			return null;
		}
	}

	public static void openLink(String url) {
		openUrl(url);
	}

	/**
	 * Keeps what the settings window set: the log settings and config.properties.
	 */
	public static void applyWindow(Stage window) {
		LogManager.getInstance().saveSettings();
		Config.getInstance().save();
	}

	public static void openWindow(Stage stage) {
		Platform.runLater(((MainStage) stage).restoreTask);
	}

	/**
	 * Asks for a zip of images and unpacks its images into a folder of the
	 * icon-pack folder named after the zip. Returns that folder, or null.
	 */
	public static File importIconPack(Stage owner) {
		FileChooser chooser = new FileChooser();
		chooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("Icon pack (*.zip)", "*.zip"));
		File zip = chooser.showOpenDialog(owner);
		if (zip == null) {
			return null;
		}
		return unpackIconPack(zip, zip.getName().replaceFirst("(?i)\\.zip$", ""));
	}

	/**
	 * Unpacks the images of the zip into the folder {@code name} of the
	 * icon-pack folder. Returns that folder, or null.
	 */
	public static File unpackIconPack(File zip, String name) {
		File folder = new File(AppPaths.getIconPackDirectory(), name);
		try (ZipFile zipFile = new ZipFile(zip)) {
			for (ZipEntry entry : java.util.Collections.list(zipFile.entries())) {
				String image = new File(entry.getName()).getName();
				if (entry.isDirectory() || !image.toLowerCase().matches(".*\\.(png|jpe?g|gif|bmp)")) {
					continue;
				}
				folder.mkdirs();
				try (InputStream in = zipFile.getInputStream(entry); FileOutputStream out = new FileOutputStream(new File(folder, image))) {
					in.transferTo(out);
				}
			}
		} catch (IOException e) {
			LogManager.getInstance().logError("Could not import the icon pack: " + e.getMessage());
			return null;
		}
		return folder.exists() ? folder : null;
	}

}
