/*
 * Shows a web page in a WebView inside an undecorated window, between a draggable title bar and a
 * close bar. The page is loaded in the constructor. Each time the engine's load worker reaches
 * SUCCEEDED, the optional PageLoadListener receives the engine's current location and this stage.
 * The close bar runs the given okListener, or just hides the window when none is given. Escape
 * also hides it.
 */
package app.frames;

import app.util.WindowUtils;

import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * 
 * This Frame shows a WebView containing the specific content
 *
 */
public final class WebPageStage extends Stage {

	// For lambdas, it's convenient to have local reference of the current object
	WebPageStage stage = this;

	/**
	 * Where the title bar was pressed, in scene coordinates, so dragging keeps that point under
	 * the cursor.
	 */
	double dragOffsetX = 0;
	double dragOffsetY = 0;

	private String url = "";

	private PageLoadListener listener = null;

	public WebPageStage(String url, EventHandler<ActionEvent> okListener, PageLoadListener listener) {
		this.listener = listener;
		this.url = url;
		BorderPane wrapOuter = new BorderPane();
		this.initStyle(StageStyle.UNDECORATED);

		StackPane photoPane = new StackPane();
		WindowUtils.initStageRoot(photoPane, this);
		photoPane.getStylesheets().add("frames.css");
		photoPane.getStyleClass().add("helpStage");

		if (okListener == null) {
			wrapOuter.setBottom(WindowUtils.createCloseBar(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent event) {
					stage.hide();
				}
			}));
		} else {
			wrapOuter.setBottom(WindowUtils.createCloseBar(okListener));
		}
		BorderPane topBar = WindowUtils.createTitleBar(this, "Webview");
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
				// The stage position is the screen position minus the press offset: pressed at
				// scene x 50 and dragged to screen x 300, the window moves to x 250.
				stage.setX(event.getScreenX() - dragOffsetX);
				stage.setY(event.getScreenY() - dragOffsetY);
			}
		});
		wrapOuter.setTop(topBar);
		VBox left = new VBox(20);
		wrapOuter.setLeft(left);
		VBox center = new VBox(10);
		final WebView browser = new WebView();
		final WebEngine webEngine = browser.getEngine();
		webEngine.load(this.url);
		webEngine.getLoadWorker().stateProperty().addListener((ObservableValue<? extends Worker.State> observable, Worker.State oldValue, Worker.State newValue) -> {
			// Fires for each successful load, including later navigation inside the page. It
			// reports getLocation() rather than the constructor's URL, so the listener sees the
			// address actually reached.
			if (Worker.State.SUCCEEDED.equals(newValue)) {
				if (this.listener != null) {
					this.listener.onPageLoaded(webEngine.getLocation(), stage);
				}
			}
		});
		center.getChildren().add(browser);
		wrapOuter.setCenter(center);
		VBox right = new VBox(10);
		wrapOuter.setRight(right);

		photoPane.getChildren().add(wrapOuter);

		Scene photoScene = new Scene(photoPane, 700, 600);
		photoScene.setFill(Color.valueOf("#1e1e1e"));
		this.setScene(photoScene);

		photoScene.setOnKeyPressed(new EventHandler<KeyEvent>() {

			@Override
			public void handle(KeyEvent ke) {
				if (ke.getCode() == KeyCode.ESCAPE) {
					stage.hide();
				}
				ke.consume();
			}
		});
	}

}
