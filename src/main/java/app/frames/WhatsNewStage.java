/*
 * Lists changelog links in an undecorated window: a highlighted box for the current build, then
 * "Previous Versions" grouped under section labels. The title shows the display name of the
 * running version parsed by AppVersion, but the links themselves are fixed in the constructor.
 * Each link opens a changelog page whose name ends with the slug passed to addVersionLink. The
 * title bar drags the window the same way WebPageStage does, and Escape or the close bar hides it.
 */
package app.frames;

import app.core.MainJavaFXApp;
import app.core.logging.LogManager;
import app.core.update.AppVersion;
import app.util.AppUtils;
import app.util.WindowUtils;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * 
 * This Frame shows links to the change logs of the current and previous versions
 *
 */
public final class WhatsNewStage extends Stage {

	// For lambdas, it's convenient to have local reference of the current object
	WhatsNewStage stage = this;

	double dragOffsetX = 0;
	double dragOffsetY = 0;

	/**
	 * Scene width in pixels. The promo box is this width less one margin on each side.
	 */
	private double contentWidth = 800;
	private double margin = 60;

	public WhatsNewStage() {
		LogManager.getInstance().logSourceInfo("Starting GUI", "Showing Whats new in version popup");
		BorderPane wrapOuter = new BorderPane();
		this.initStyle(StageStyle.UNDECORATED);

		StackPane helpPane = new StackPane();
		WindowUtils.initStageRoot(helpPane, this);
		helpPane.getStylesheets().add("frames.css");
		helpPane.getStyleClass().add("helpStage");

		AppVersion version = AppVersion.parse(MainJavaFXApp.version);

		wrapOuter.setBottom(WindowUtils.createStageCloseBar(stage));
		BorderPane topBar = WindowUtils.createTitleBar(this, "New in version "+version.getDisplayName());
		// Drag code

		topBar.setOnMousePressed(new EventHandler<MouseEvent>() {

			@Override
			public void handle(MouseEvent event) {
				dragOffsetX = event.getSceneX();
				dragOffsetY = event.getSceneY();
			}
		});

		topBar.setOnMouseDragged(new EventHandler<MouseEvent>() {

			@Override
			public void handle(MouseEvent event) {
				stage.setX(event.getScreenX() - dragOffsetX);
				stage.setY(event.getScreenY() - dragOffsetY);
			}
		});
		wrapOuter.setTop(topBar);
		VBox left = new VBox(20);
		wrapOuter.setLeft(left);
		ScrollPane scroll = new ScrollPane();
		scroll.setStyle("-fx-background-color:transparent; -fx-background:transparent;");
		VBox vInnerPane = new VBox(10);

		VBox promoBox = new VBox(10);
		promoBox.setPadding(new Insets(0, 0, 20, 40));
		vInnerPane.getChildren().add(promoBox);
		// 800 - 60 - 60 gives the highlighted box a preferred width of 680 pixels.
		promoBox.setStyle("-fx-background-color: #6378f1;"+
						"-fx-background-radius: 20px;"+
						"-fx-pref-width: "+(contentWidth-margin-margin)+"px;");
		addTitleLabel(promoBox, "Current Version");


		addVersionLink(promoBox, "changelog v3.1 build 6","3-1-5");

		// Child 1 is the link added just above, since addTitleLabel added child 0. This margin
		// replaces the left inset of 60 that addVersionLink set, so reordering these calls would
		// move the wrong node.
		VBox.setMargin(promoBox.getChildren().get(1), new Insets(0, 0, 0, 32));
		VBox.setMargin(promoBox, new Insets(20, 0, 30, 24));


		addTitleLabel(vInnerPane, "Previous Versions");

		addSectionLabel(vInnerPane, "Version 3.1");

		// Slugs run one below the build number in the label, and build 1 uses the bare version,
		// e.g. "v3.0 build 12" maps to "3-0-11".
		addVersionLink(vInnerPane, "v3.1 build 5","3-1-4");
		addVersionLink(vInnerPane, "v3.1 build 4","3-1-3");
		addVersionLink(vInnerPane, "v3.1 build 3","3-1-2");
		addVersionLink(vInnerPane, "v3.1 build 2","3-1-1");
		addVersionLink(vInnerPane, "v3.1 build 1","3-1");
		
		addSectionLabel(vInnerPane, "Version 3.0");
		addVersionLink(vInnerPane, "v3.0 build 12","3-0-11");
		addVersionLink(vInnerPane, "v3.0 build 11","3-0-10");
		addVersionLink(vInnerPane, "v3.0 build 10","3-0-9");
		addVersionLink(vInnerPane, "v3.0 build 9","3-0-8");
		addVersionLink(vInnerPane, "v3.0 build 8","3-0-7");
		addVersionLink(vInnerPane, "v3.0 build 7","3-0-6");
		addVersionLink(vInnerPane, "v3.0 build 6","3-0-5");
		addVersionLink(vInnerPane, "v3.0 build 5","3-0-4");
		addVersionLink(vInnerPane, "v3.0 build 4","3-0-3");
		addVersionLink(vInnerPane, "v3.0 build 3","3-0-2");
		addVersionLink(vInnerPane, "v3.0 build 2","3-0-1");
		addVersionLink(vInnerPane, "v3.0 build 1","3-0");
		scroll.setContent(vInnerPane);
		wrapOuter.setCenter(scroll);
		VBox right = new VBox(10);
		wrapOuter.setRight(right);

		helpPane.getChildren().add(wrapOuter);

		// The scene is contentWidth wide (800) and 670 high.
		Scene donorScene = new Scene(helpPane, contentWidth, 670);
		donorScene.setFill(Color.valueOf("#1e1e1e"));
		this.setScene(donorScene);

		donorScene.setOnKeyPressed(new EventHandler<KeyEvent>() {

			@Override
			public void handle(KeyEvent ke) {
				if (ke.getCode() == KeyCode.ESCAPE) {
					stage.hide();
				}
				ke.consume();
			}
		});
	}

	/**
	 * Appends a white link with a left margin of 60. When clicked, it builds the changelog address
	 * from a fixed prefix, the version slug and ".php", and hands it to AppUtils.openUrl.
	 */
	private void addVersionLink(VBox vRoot, String name, final String version) {
		Hyperlink promoButton = new Hyperlink();
		promoButton.setStyle("\t-fx-text-fill: #ffffff;"+
			"\t-fx-font-size: 12;");
		promoButton.setText(name);
		promoButton.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent e) {
				AppUtils.openUrl("https://www.vendor.example/blog/post/version-change-log/change-log-version-"+version+".php");
			}
		});	
		vRoot.getChildren().add(promoButton);
		VBox.setMargin(promoButton, new Insets(0, 0, 0, 60));
	}
	

	/**
	 * Underlined size-16 label heading a group of version links, with a top margin of 20 and a
	 * left margin of 48.
	 */
	private static void addSectionLabel(VBox vRoot, String name) {
		Label link = new Label(name);
		link.setStyle(
			"\t-fx-text-fill: #ffffff;"+
			"-fx-underline: true; "+
			"-fx-font-size: 16;"+
			"-fx-padding: 4 10 4 10;"
		);
		vRoot.getChildren().add(link);
		VBox.setMargin(link, new Insets(20, 0, 0, 48));
	}

	/**
	 * Larger size-24 heading with a left margin of 24, less indented than the section labels and
	 * links.
	 */
	private static void addTitleLabel(VBox vRoot, String name) {
		Label link = new Label(name);
		link.setStyle("\t-fx-text-fill: #ffffff;"+
			"\t-fx-font-size: 24;"+
			"\t-fx-padding: 4 10 4 10;");
		vRoot.getChildren().add(link);
		VBox.setMargin(link, new Insets(20, 0, 0, 24));
	}

	
}
