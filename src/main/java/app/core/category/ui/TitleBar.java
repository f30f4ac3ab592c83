/*
 * Builds a styled title bar for an ActionEditor with a close button, a maximize button and a title
 * label, and arranges them by platform. Its handlers reach the editor through the frame field.
 */
package app.core.category.ui;

import app.frames.ActionEditor;
import app.util.FeatureFlags;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;

public final class TitleBar extends BorderPane {
	private Label titleLabel;

	ActionEditor frame;

	private String title = "";

	public TitleBar(ActionEditor frame, String title) {
		super();
		this.title = title;
		this.frame = frame;

		getStyleClass().add("generalTitleBar");

		titleLabel = new Label(this.title);
		titleLabel.getStyleClass().add("generalTitleBarText");

		HBox topButtons = new HBox(10);

		Button exitButton = new Button();
		exitButton.getStyleClass().add("exitButton");

		if (FeatureFlags.isMac()) {
			exitButton.getStyleClass().add("exitButtonMac");
		} else {
			exitButton.getStyleClass().add("exitButtonWin");
		}

		exitButton.setOnAction(new ExitHandler(this));

		Button maxButton = new Button();
		maxButton.getStyleClass().add("maxButton");

		maxButton.setOnAction(new MaximizeHandler(this));

		// On Mac topButtons stays empty but still fills the right side, so maxButton is built yet
		// never placed.
		if (FeatureFlags.isMac()) {
			HBox topLeftCont = new HBox(10);

			topLeftCont.getChildren().add(exitButton);
			topLeftCont.getChildren().add(titleLabel);

			setLeft(topLeftCont);
			setRight(topButtons);
		} else {
			topButtons.getChildren().add(maxButton);
			topButtons.getChildren().add(exitButton);
			setRight(topButtons);
			setLeft(titleLabel);
		}
	}

	/**
	 * Drops the bar's reference to the editor; both button handlers read frame on every press, so
	 * they rely on it being set.
	 */
	public final void detach() {
		this.frame = null;
	}

	private static final class ExitHandler implements EventHandler<ActionEvent> {
		private TitleBar titleBar;

		ExitHandler(TitleBar titleBar) {
			this.titleBar = titleBar;
		}

		@Override
		public final void handle(ActionEvent event) {
			// validate runs on every press. The busy flag then lets only the first press run
			// commit, hide and release, and later presses while busy do nothing more.
			titleBar.frame.validate();
			if (!titleBar.frame.busy.get()) {
				titleBar.frame.busy.set(true);
				titleBar.frame.commit();
				titleBar.frame.hide();
				titleBar.frame.release();
			}
		}
	}

	private static final class MaximizeHandler implements EventHandler<ActionEvent> {
		private TitleBar titleBar;

		MaximizeHandler(TitleBar titleBar) {
			this.titleBar = titleBar;
		}

		@Override
		public final void handle(ActionEvent event) {
			// Each press flips the current state, so two presses return the window to how it was.
			if (titleBar.frame.isMaximized()) {
				titleBar.frame.setMaximized(false);
			} else {
				titleBar.frame.setMaximized(true);
			}
		}
	}
}
