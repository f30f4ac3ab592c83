package app.frames;

import app.util.AppUtils;
import app.core.paths.AppPaths;
import app.touchobject.TouchObjectFrame;
import app.util.WindowUtils;

import java.io.File;

import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.TilePane;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * The icon-pack browser: the icon packs of the icon-pack folder and their
 * images; a picked image is copied into the images folder for the button.
 */
public final class ActionFrame extends Stage {

	private final Stage owner;
	private final TilePane icons = new TilePane(6, 6);

	public ActionFrame(Stage owner) {
		this.owner = owner;
		initOwner(owner);
		initStyle(StageStyle.UNDECORATED);
		StackPane root = new StackPane();
		WindowUtils.initStageRoot(root, this);
		root.getStylesheets().add("frames.css");
		root.getStyleClass().add("helpStage");
		ListView<String> packs = new ListView<>();
		File[] folders = new File(AppPaths.getIconPackDirectory()).listFiles(File::isDirectory);
		if (folders != null) {
			for (File folder : folders) {
				packs.getItems().add(folder.getName());
			}
		}
		packs.getItems().sort(String.CASE_INSENSITIVE_ORDER);
		packs.getSelectionModel().selectedItemProperty().addListener((o, old, pack) -> showPack(pack));
		packs.setPrefWidth(180);
		icons.setPadding(new Insets(10));
		ScrollPane scroll = new ScrollPane(icons);
		scroll.setFitToWidth(true);
		BorderPane content = new BorderPane(scroll);
		content.setLeft(packs);
		content.setTop(WindowUtils.createTitleBar(this, Messages.get("ActionFrame.title")));
		content.setBottom(WindowUtils.createStageCloseBar(this));
		content.setPrefSize(640, 420);
		root.getChildren().add(content);
		setScene(new Scene(root));
		if (!packs.getItems().isEmpty()) {
			packs.getSelectionModel().select(0);
		}
	}

	public void open() {
		centerOnScreen();
		show();
	}

	private void showPack(String pack) {
		icons.getChildren().clear();
		File[] files = new File(AppPaths.getIconPackDirectory(), pack).listFiles(f -> f.getName().toLowerCase().matches(".*\\.(png|jpe?g|gif)"));
		if (files == null) {
			return;
		}
		for (File file : files) {
			Button icon = new Button();
			icon.setGraphic(new ImageView(new Image(file.toURI().toString(), 64, 64, true, true)));
			icon.setUserData(file);
			icon.setOnAction(e -> pick(file));
			icons.getChildren().add(icon);
		}
	}

	void pick(File file) {
		String name = AppUtils.copyToImages(file);
		if (name == null) {
			return;
		}
		if (owner instanceof ActionEditor) {
			((ActionEditor) owner).getBoard().setImage(name);
			((ActionEditor) owner).refresh();
		} else if (owner instanceof TouchObjectFrame) {
			((TouchObjectFrame) owner).setImage(name);
		}
		hide();
	}

}
