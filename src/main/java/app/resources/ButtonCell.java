package app.resources;

import app.core.board.Board;
import app.core.paths.AppPaths;
import app.core.ui2.FileDropPane;
import app.util.ColorUtil;

import java.io.File;

import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

/**
 * A button of the page grid in the main window: its colours, image and text.
 */
final class ButtonCell extends FileDropPane {

	static final double SIZE = 100;

	private Board item;

	ButtonCell() {
		setPrefSize(SIZE, SIZE);
		setMinSize(SIZE, SIZE);
		setMaxSize(SIZE, SIZE);
		clear();
	}

	@Override
	public void showItem(Board item, int x, int y, boolean centre, float zoom) {
		clear();
		this.item = item;
		setSlot(x, y);
		if (item == null) {
			return;
		}
		setStyle(getStyle() + "-fx-background-color: " + ColorUtil.toCssColor(item.getBackgroundColor()) + ";");
		File image = new File(AppPaths.getImageDirectory(), item.getImage());
		if (!item.getImage().isEmpty() && image.exists()) {
			ImageView view = new ImageView(new Image(image.toURI().toString(), SIZE * zoom, SIZE * zoom, true, true));
			getChildren().add(view);
		}
		Label text = new Label(item.getText());
		text.setWrapText(true);
		text.setStyle("-fx-text-fill: " + ColorUtil.toCssColor(item.getTextColor()) + ";");
		getChildren().add(text);
	}

	@Override
	public boolean isEmpty() {
		return item == null || item.isEmpty();
	}

	@Override
	public double getPreferredWidth() {
		return SIZE;
	}

	@Override
	public double getPreferredHeight() {
		return SIZE;
	}

	@Override
	public void clear() {
		item = null;
		getChildren().clear();
		setStyle("-fx-background-color: #444444; -fx-background-radius: 10;");
	}

}
