package app.touchobject;

import app.util.AppUtils;
import app.core.board.Board;
import app.core.paths.AppPaths;
import app.core.utilities.Pref;
import app.frames.Messages;
import app.util.ColorUtil;
import app.util.WindowUtils;

import java.io.File;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.stage.FileChooser;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import org.json.JSONObject;

/**
 * The editor of a button's look: its text, colours, font, alignment,
 * background direction, image and options. Save gives the look to the
 * editor that opened it.
 */
public final class TouchObjectFrame extends Stage {

	final Stage stage = this;
	final TextField nameField = new TextField();
	final TextField commentField = new TextField();
	final ColorPicker foregroundPicker;
	final ColorPicker backgroundPicker;
	final ColorPicker borderPicker;
	final ComboBox<String> fontSizeBox = new ComboBox<>();
	boolean editing;
	Object editedObject;
	CheckBox boldCheck, italicCheck, underlineCheck, showTextCheck, showImageCheck, showBorderCheck, roundedCheck,
			shadowCheck, transparentCheck, toggleCheck, hiddenCheck, stretchImageCheck, keepRatioCheck, tintImageCheck;
	String imageFile;
	int horizontalAlign;
	int verticalAlign;
	int bgDirection;
	JSONObject imageOptions;
	final Button bgVerticalButton, bgHorizontalButton, bgDiagonalButton;
	final Button alignTopButton, alignMiddleButton, alignBottomButton, alignLeftButton, alignCenterButton, alignRightButton;
	final Button variablesButton = new Button(Messages.get("TouchObjectFrame.variables"));
	double dragOffsetX;
	double dragOffsetY;
	private final ImageView imageView = new ImageView();

	/**
	 * The editor of a new look, or with {@code display} of the look of its button.
	 */
	public TouchObjectFrame(Stage parent, DisplayHandle display) {
		initOwner(parent);
		initStyle(StageStyle.UNDECORATED);
		editing = display != null;
		editedObject = display;
		Board board = editing ? display.getBoard() : new Board(0, 0);
		JSONObject look = board.getLook();
		nameField.setText(board.getText());
		commentField.setText(look.optString("comment"));
		variablesButton.setOnAction(new VariablesMenuHandler(this));
		foregroundPicker = new ColorPicker(ColorUtil.toFxColor(board.getTextColor()));
		backgroundPicker = new ColorPicker(ColorUtil.toFxColor(board.getBackgroundColor()));
		borderPicker = new ColorPicker(ColorUtil.toFxColor(new java.awt.Color(look.getInt("borderColor"), true)));
		Button sameColor = new Button(Messages.get("TouchObjectFrame.same_color"));
		sameColor.setOnAction(new SameColorHandler(this));
		fontSizeBox.getItems().addAll("auto", "8", "10", "12", "14", "16", "18", "20", "24", "28", "32", "40", "48");
		int fontSize = look.getInt("fontSize");
		fontSizeBox.setValue(fontSize == -1 ? "auto" : String.valueOf(fontSize));
		horizontalAlign = look.getInt("horizontalAlign");
		verticalAlign = look.getInt("verticalAlign");
		bgDirection = look.getInt("bgDirection");
		bgVerticalButton = choice("btnBgDirectionVertical", bgDirection == 1, new BgVerticalHandler(this));
		bgHorizontalButton = choice("btnBgDirectionHorizontal", bgDirection == 2, new BgHorizontalHandler(this));
		bgDiagonalButton = choice("btnBgDirectionDiagonal", bgDirection == 3, new BgDiagonalHandler(this));
		alignTopButton = choice("btnTextAlignTop", verticalAlign == 1, new AlignTopHandler(this));
		alignMiddleButton = choice("btnTextAlignMiddle", verticalAlign == 2, new AlignMiddleHandler(this));
		alignBottomButton = choice("btnTextAlignBottom", verticalAlign == 3, new AlignBottomHandler(this));
		alignLeftButton = choice("btnTextAlignLeft", horizontalAlign == 4, new AlignLeftHandler(this));
		alignCenterButton = choice("btnTextAlignCenter", horizontalAlign == 5, new AlignCenterHandler(this));
		alignRightButton = choice("btnTextAlignRight", horizontalAlign == 6, new AlignRightHandler(this));
		FlowPane checks = new FlowPane(12, 8, boldCheck = check(look, "bold"), italicCheck = check(look, "italic"),
				underlineCheck = check(look, "underline"), showTextCheck = check(look, "showText"),
				showImageCheck = check(look, "showImage"), showBorderCheck = check(look, "showBorder"),
				roundedCheck = check(look, "rounded"), shadowCheck = check(look, "shadow"),
				transparentCheck = check(look, "transparent"), toggleCheck = check(look, "toggle"),
				hiddenCheck = check(look, "hidden"), stretchImageCheck = check(look, "stretchImage"),
				keepRatioCheck = check(look, "keepRatio"), tintImageCheck = check(look, "tintImage"));
		checks.setPrefWrapLength(460);
		imageOptions = new JSONObject(look.getJSONObject("imageOptions").toMap());
		setImage(board.getImage());
		Button chooseImage = new Button(Messages.get("TouchObjectFrame.choose_image"));
		chooseImage.setOnAction(new ChooseImageHandler(this, chooseImage));
		Button editImage = new Button(Messages.get("TouchObjectFrame.edit_image"));
		editImage.setOnAction(new EditImageHandler(this));

		GridPane form = new GridPane();
		form.setHgap(10);
		form.setVgap(8);
		form.setPadding(new Insets(10));
		row(form, 0, "name", nameField, variablesButton);
		row(form, 1, "comment", commentField);
		row(form, 2, "text_color", foregroundPicker);
		row(form, 3, "background_color", backgroundPicker, sameColor);
		row(form, 4, "background_direction", bgVerticalButton, bgHorizontalButton, bgDiagonalButton);
		row(form, 5, "border_color", borderPicker);
		row(form, 6, "font_size", fontSizeBox);
		row(form, 7, "alignment", alignLeftButton, alignCenterButton, alignRightButton, alignTopButton, alignMiddleButton,
				alignBottomButton);
		StackPane preview = new StackPane(imageView);
		preview.setMinSize(48, 48);
		row(form, 8, "image", preview, chooseImage, editImage);
		form.add(checks, 0, 9, 2, 1);

		BorderPane titleBar = WindowUtils.createTitleBar(this, Messages.get("TouchObjectFrame.title"));
		titleBar.setOnMousePressed(new DragStartHandler(this));
		titleBar.setOnMouseDragged(new DragMoveHandler(this));
		BorderPane root = new BorderPane(form);
		root.getStyleClass().add("panel");
		root.setTop(titleBar);
		root.setBottom(WindowUtils.createButtonBar(this, new SaveLookHandler(this, parent)));
		Scene scene = new Scene(root);
		scene.getStylesheets().add("main.css");
		scene.setOnKeyPressed(new EscapeKeyHandler(this));
		setScene(scene);
	}

	private static Button choice(String style, boolean selected, EventHandler<ActionEvent> handler) {
		Button button = new Button(Messages.get("TouchObjectFrame." + style));
		button.getStyleClass().add(selected ? style + "Selected" : style);
		button.setOnAction(handler);
		return button;
	}

	private static CheckBox check(JSONObject look, String key) {
		CheckBox check = new CheckBox(Messages.get("TouchObjectFrame." + key));
		check.getStyleClass().add("StandardLabel");
		check.setSelected(look.getBoolean(key));
		return check;
	}

	private static void row(GridPane form, int row, String key, Node... controls) {
		Label label = new Label(Messages.get("TouchObjectFrame." + key));
		label.getStyleClass().add("StandardLabel");
		HBox line = new HBox(6, controls);
		form.addRow(row, label, line);
	}

	/**
	 * The image of the look: a file name in the images folder, "" for none.
	 */
	public void setImage(String name) {
		imageFile = name;
		File file = new File(AppPaths.getImageDirectory(), name);
		imageView.setImage(name.isEmpty() || !file.exists() ? null : new Image(file.toURI().toString(), 48, 48, true, true));
	}

	void chooseImageFile() {
		FileChooser chooser = new FileChooser();
		chooser.setTitle(Messages.get("TouchObjectFrame.open_file_image_title"));
		chooser.getExtensionFilters().add(new FileChooser.ExtensionFilter(Messages.get("TouchObjectFrame.open_file_image_title"),
				"*.png", "*.jpg", "*.gif"));
		File directory = new File(Pref.getInstance().getImageDirectory());
		if (directory.isDirectory()) {
			chooser.setInitialDirectory(directory);
		}
		File file = chooser.showOpenDialog(this);
		if (file == null) {
			return;
		}
		Pref.getInstance().setImageDirectory(file.getParent());
		String name = AppUtils.copyToImages(file);
		if (name != null) {
			setImage(name);
		}
	}

}
