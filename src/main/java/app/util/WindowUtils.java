package app.util;

import app.frames.Messages;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.stage.Stage;

/**
 * Sizes of controls and the parts every dialog window is built of.
 */
public final class WindowUtils {

	public static void setWidth(Region region, double width) {
		region.setPrefWidth(width);
	}

	public static void setHeight(Region region, double height) {
		region.setPrefHeight(height);
	}

	public static void setSize(Region region, double width, double height) {
		region.setPrefSize(width, height);
	}

	public static void limitWidth(Region region, double width) {
		region.setMaxWidth(width);
	}

	public static void setFixedWidth(Region region, double width) {
		region.setMinWidth(width);
		region.setPrefWidth(width);
		region.setMaxWidth(width);
	}

	public static void setFixedHeight(Region region, double height) {
		region.setMinHeight(height);
		region.setPrefHeight(height);
		region.setMaxHeight(height);
	}

	public static void setFixedSize(Region region, double width, double height) {
		setFixedWidth(region, width);
		setFixedHeight(region, height);
	}

	public static void setControlSize(Region region, double width, double height) {
		setFixedSize(region, width, height);
	}

	public static void setPaneWidth(Region region, double width) {
		setFixedWidth(region, width);
	}

	public static void makeDraggable(Pane pane, Stage stage) {
		double[] offset = new double[2];
		pane.setOnMousePressed(e -> {
			offset[0] = e.getSceneX();
			offset[1] = e.getSceneY();
		});
		pane.setOnMouseDragged(e -> {
			stage.setX(e.getScreenX() - offset[0]);
			stage.setY(e.getScreenY() - offset[1]);
		});
	}

	/**
	 * Readies the pane that becomes the root of the stage's scene: ESC hides the stage.
	 */
	public static void initStageRoot(Pane root, Stage stage) {
		root.setOnKeyPressed(e -> {
			if (e.getCode() == KeyCode.ESCAPE) {
				stage.hide();
			}
		});
	}

	public static void setupRoot(Pane root, Stage stage) {
		initStageRoot(root, stage);
	}

	public static void setup(Pane root, Stage stage) {
		initStageRoot(root, stage);
	}

	public static void attach(Pane root, Stage stage) {
		initStageRoot(root, stage);
	}

	public static void registerRootPane(Pane root, Stage stage) {
		initStageRoot(root, stage);
	}

	public static BorderPane createTitleBar(Stage stage, String title) {
		BorderPane bar = new BorderPane();
		bar.getStyleClass().add("generalTitleBar");
		Label label = new Label(title);
		label.getStyleClass().add("generalTitleBarText");
		bar.setLeft(label);
		BorderPane.setAlignment(label, Pos.CENTER_LEFT);
		Button close = new Button("X");
		close.getStyleClass().add("windowButton");
		close.setOnAction(e -> stage.hide());
		bar.setRight(close);
		bar.setPadding(new Insets(6, 10, 6, 10));
		return bar;
	}

	private static HBox bar(Button... buttons) {
		HBox bar = new HBox(10, buttons);
		bar.setAlignment(Pos.CENTER_RIGHT);
		bar.setPadding(new Insets(10));
		return bar;
	}

	public static Node createCloseBar(EventHandler<ActionEvent> handler) {
		Button close = new Button(Messages.get("General.close"));
		close.setOnAction(handler);
		return bar(close);
	}

	public static Node createStageCloseBar(Stage stage) {
		return createCloseBar(e -> stage.hide());
	}

	public static Node createButtons(EventHandler<ActionEvent> okHandler, EventHandler<ActionEvent> cancelHandler) {
		Button ok = new Button(Messages.get("General.ok"));
		ok.setDefaultButton(true);
		ok.setOnAction(okHandler);
		Button cancel = new Button(Messages.get("General.cancel"));
		cancel.setCancelButton(true);
		cancel.setOnAction(cancelHandler);
		return bar(cancel, ok);
	}

	public static Node createButtonBar(Stage stage, EventHandler<ActionEvent> okHandler) {
		return createButtons(okHandler, e -> stage.hide());
	}

	public static Node createBar(Stage stage, EventHandler<ActionEvent> okHandler) {
		return createButtonBar(stage, okHandler);
	}

}
