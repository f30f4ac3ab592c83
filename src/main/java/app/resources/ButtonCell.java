package app.resources;

import app.core.board.Board;
import app.core.paths.AppPaths;
import app.core.ui2.FileDropPane;
import app.util.ColorUtil;

import java.io.File;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.effect.DropShadow;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.StackPane;
import javafx.scene.text.TextAlignment;

import org.json.JSONObject;

/**
 * A button of the page grid in the main window: its colours, image and text
 * in the look the look editor gave it.
 */
final class ButtonCell extends FileDropPane {

	static final double SIZE = 100;

	/**
	 * The gradient of the background for each background direction: vertical, horizontal, diagonal.
	 */
	private static final String[] GRADIENTS = {"from 0% 0% to 0% 100%", "from 0% 0% to 100% 0%", "from 0% 0% to 100% 100%"};
	private static final Pos[][] ALIGNMENTS = {{Pos.TOP_LEFT, Pos.TOP_CENTER, Pos.TOP_RIGHT},
			{Pos.CENTER_LEFT, Pos.CENTER, Pos.CENTER_RIGHT}, {Pos.BOTTOM_LEFT, Pos.BOTTOM_CENTER, Pos.BOTTOM_RIGHT}};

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
		JSONObject look = item.getLook();
		String background = ColorUtil.toCssColor(item.getBackgroundColor());
		int radius = look.getBoolean("rounded") ? 10 : 0;
		setStyle("-fx-background-color: " + (look.getBoolean("transparent") ? "transparent" : "linear-gradient("
				+ GRADIENTS[look.getInt("bgDirection") - 1] + ", " + background + ", "
				+ ColorUtil.toCssColor(item.getBackgroundColor().darker()) + ")") + "; -fx-background-radius: " + radius + ";"
				+ (look.getBoolean("showBorder") ? " -fx-border-width: 3; -fx-border-radius: " + radius + "; -fx-border-color: "
						+ ColorUtil.toCssColor(new java.awt.Color(look.getInt("borderColor"))) + ";" : ""));
		File image = new File(AppPaths.getImageDirectory(), item.getImage());
		if (look.getBoolean("showImage") && !item.getImage().isEmpty() && image.exists()) {
			ImageView view = new ImageView(new Image(image.toURI().toString(), SIZE * zoom, SIZE * zoom,
					!look.getBoolean("stretchImage") || look.getBoolean("keepRatio"), true));
			JSONObject options = look.getJSONObject("imageOptions");
			view.setRotate(options.optInt("rotate"));
			view.setScaleX(options.optBoolean("flipX") ? -1 : 1);
			view.setScaleY(options.optBoolean("flipY") ? -1 : 1);
			getChildren().add(view);
		}
		if (!look.getBoolean("showText")) {
			return;
		}
		Label text = new Label(item.getText());
		text.setWrapText(true);
		int fontSize = look.getInt("fontSize");
		text.setStyle("-fx-padding: 4; -fx-text-fill: " + ColorUtil.toCssColor(item.getTextColor()) + ";"
				+ (fontSize == -1 ? "" : " -fx-font-size: " + fontSize + "px;")
				+ (look.getBoolean("bold") ? " -fx-font-weight: bold;" : "") + (look.getBoolean("italic") ? " -fx-font-style: italic;" : ""));
		text.setUnderline(look.getBoolean("underline"));
		text.setEffect(look.getBoolean("shadow") ? new DropShadow() : null);
		int horizontal = look.getInt("horizontalAlign") - 4;
		text.setTextAlignment(TextAlignment.values()[horizontal]);
		StackPane.setAlignment(text, ALIGNMENTS[look.getInt("verticalAlign") - 1][horizontal]);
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
