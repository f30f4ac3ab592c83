package app.dialogs.editors;

import app.frames.Messages;
import app.util.Callback;
import app.util.WindowUtils;

import java.io.File;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import org.json.JSONObject;

/**
 * The Pro editor of a button's image: turns and flips it. OK writes the
 * choice into the image options of the look ("rotate", "flipX", "flipY").
 */
public final class ImageEditor extends Stage {

	private final ImageView view;
	private JSONObject options = new JSONObject();

	/**
	 * {@code onSave} runs after OK, {@code onClose} when the editor closes; either may be null.
	 */
	public ImageEditor(String path, Stage owner, Callback onSave, Callback onClose) {
		initStyle(StageStyle.UNDECORATED);
		view = new ImageView(new Image(new File(path).toURI().toString(), 256, 256, true, true));
		Button rotate = new Button(Messages.get("ImageEditor.rotate"));
		rotate.setOnAction(e -> view.setRotate((view.getRotate() + 90) % 360));
		Button flipX = new Button(Messages.get("ImageEditor.flip_horizontally"));
		flipX.setOnAction(e -> view.setScaleX(-view.getScaleX()));
		Button flipY = new Button(Messages.get("ImageEditor.flip_vertically"));
		flipY.setOnAction(e -> view.setScaleY(-view.getScaleY()));
		HBox tools = new HBox(10, rotate, flipX, flipY);
		tools.setAlignment(Pos.CENTER);
		StackPane preview = new StackPane(view);
		preview.setPrefSize(300, 300);
		BorderPane content = new BorderPane(preview);
		content.setTop(WindowUtils.createTitleBar(this, Messages.get("ImageEditor.title")));
		content.setBottom(new BorderPane(WindowUtils.createButtonBar(this, e -> {
			options.put("rotate", (int) view.getRotate());
			options.put("flipX", view.getScaleX() < 0);
			options.put("flipY", view.getScaleY() < 0);
			hide();
			if (onSave != null) {
				onSave.execute();
			}
		}), tools, null, null, null));
		BorderPane.setMargin(tools, new Insets(10));
		StackPane root = new StackPane(content);
		WindowUtils.initStageRoot(root, this);
		root.getStylesheets().add("main.css");
		root.getStyleClass().add("panel");
		setScene(new Scene(root));
		setOnHidden(e -> {
			if (onClose != null) {
				onClose.execute();
			}
		});
	}

	public void setImageOptions(JSONObject options) {
		this.options = options;
		view.setRotate(options.optInt("rotate"));
		view.setScaleX(options.optBoolean("flipX") ? -1 : 1);
		view.setScaleY(options.optBoolean("flipY") ? -1 : 1);
	}

}
