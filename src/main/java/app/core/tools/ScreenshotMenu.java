package app.core.tools;

import app.core.alerts.Alerts;
import app.core.paths.AppPaths;
import app.frames.Messages;
import app.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javafx.embed.swing.SwingFXUtils;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.CustomMenuItem;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.image.ImageView;
import javafx.scene.image.WritableImage;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;
import javafx.stage.Window;

import javax.imageio.ImageIO;

/**
 * The snapshot menu of a window: copy a snapshot of the window to the
 * clipboard or save it as a PNG; the snapshots taken are listed below, each
 * with a button that takes it off the list.
 */
public final class ScreenshotMenu extends ContextMenu {

	final Window window;
	final VBox container = new VBox(4);
	final List<WritableImage> entries = new ArrayList<>();

	public ScreenshotMenu(Window window) {
		this.window = window;
		MenuItem copy = new MenuItem(Messages.get("ScreenshotMenu.copy"));
		copy.setOnAction(new CopyHandler(this));
		MenuItem save = new MenuItem(Messages.get("ScreenshotMenu.save"));
		save.setOnAction(new SaveHandler(this));
		getItems().addAll(copy, save, new SeparatorMenuItem(), new CustomMenuItem(container, false));
	}

	WritableImage captureImage() {
		WritableImage image = window.getScene().getRoot().snapshot(null, null);
		entries.add(image);
		refreshItems();
		return image;
	}

	void refreshItems() {
		container.getChildren().clear();
		for (int i = 0; i < entries.size(); i++) {
			ImageView view = new ImageView(entries.get(i));
			view.setPreserveRatio(true);
			view.setFitWidth(160);
			Button remove = new Button("X");
			Runnable removal = new RemoveSnapshotRunnable(this, i);
			remove.setOnAction(e -> removal.run());
			HBox row = new HBox(6, view, remove);
			row.setOnMouseClicked(new SnapshotRowClickHandler(this));
			container.getChildren().add(row);
		}
	}

	private static final class CopyHandler implements EventHandler<ActionEvent> {
		ScreenshotMenu owner;

		CopyHandler(ScreenshotMenu owner) {
			this.owner = owner;
		}

		public final void handle(ActionEvent event) {
			AppUtils.runOnScene(owner.window.getScene(), new CopyTask(this));
		}

	}

	private static final class CopyTask implements Runnable {
		private CopyHandler owner;

		CopyTask(CopyHandler owner) {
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

	private static final class SaveHandler implements EventHandler<ActionEvent> {
		ScreenshotMenu owner;

		SaveHandler(ScreenshotMenu owner) {
			this.owner = owner;
		}

		public final void handle(ActionEvent event) {
			FileChooser fileChooser = new FileChooser();
			fileChooser.setTitle(Messages.get("Snapshot.title_dialog_file_chooser"));
			fileChooser.getExtensionFilters().addAll(new ExtensionFilter(Messages.get("Snapshot.file_snapshot_title"), "*.png"));
			fileChooser.setInitialFileName(new Date().getTime() + ".png");
			File directory = new File(AppPaths.getScreenshotDirectory());
			if (directory.exists()) {
				fileChooser.setInitialDirectory(directory);
			}
			File file = fileChooser.showSaveDialog(owner.window);
			if (file != null) {
				AppUtils.runOnScene(owner.window.getScene(), new SaveTask(this, file));
			}
		}

	}

	private static final class SaveTask implements Runnable {
		private SaveHandler owner;
		private final File file;

		SaveTask(SaveHandler owner, File file) {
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

}
