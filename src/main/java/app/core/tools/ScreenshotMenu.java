package app.core.tools;

import app.frames.Messages;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.CustomMenuItem;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.image.ImageView;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Window;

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
		copy.setOnAction(new ScreenshotMenu$1(this));
		MenuItem save = new MenuItem(Messages.get("ScreenshotMenu.save"));
		save.setOnAction(new ScreenshotMenu$2(this));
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
			Runnable removal = new BClosure5(this, i);
			remove.setOnAction(e -> removal.run());
			HBox row = new HBox(6, view, remove);
			row.setOnMouseClicked(new BClosure3(this));
			container.getChildren().add(row);
		}
	}

}
