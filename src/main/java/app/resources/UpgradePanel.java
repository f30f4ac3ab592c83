/*
 * A VBox that holds a pro-version warning box with a bold title, wrapped text and a go-pro link,
 * plus empty lifecycle hooks. ShortcutKeyHandler calls these hooks from key presses, and
 * subclasses may override them. setPanelVisible builds the box on its first call and after that
 * only toggles its visibility.
 */
package app.resources;

import app.frames.Messages;
import app.dialogs.ActionRunner;

import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

public class UpgradePanel extends VBox {

protected VBox panel = null;
	
	/**
	 * Each hook does nothing here, so a key press aimed at a plain UpgradePanel has no effect.
	 */
	public void onAttach() {
	}
	public void onDetach() {
	}
	public void onResize() {
	}
	public void onFocus() {
	}
	public void onBlur() {
	}
	
	public void onShow() {
	}
	public void onHide() {
	}
	/**
	 * Builds a fresh inner VBox on every call and appends it to this panel, so two calls leave two
	 * boxes. setPanelVisible builds only while panel is null.
	 */
	public final void buildPanel(boolean visible) {
		panel = new VBox();
		VBox warningPanel = new VBox();
		warningPanel.getStyleClass().add("warningPanel");
		Label warningTitle = new Label(Messages.get("Upgrades.pro_version_short"));
		warningTitle.setStyle("-fx-font-weight: bold; -fx-font-size: 13px;"+
				"-fx-font-family: 'Roboto', 'Roboto Regular', 'Roboto', Arial, sans-serif;");
		warningPanel.getChildren().add(warningTitle);
		VBox.setMargin(warningTitle, new Insets(0, 0, 10, 0));
		Label warningText = new Label(Messages.get("MainFrame.Text_using_free_version_upgrade_for_full_functions"));
		warningText.setWrapText(true);
		warningPanel.getChildren().add(warningText);
		Hyperlink button = new Hyperlink();
		button.setStyle(
				"\t-fx-text-fill: #ffffff;"+
				"\t-fx-font-size: 12;"+
				"\t-fx-padding: 4 10 4 10;"+
				"-fx-border-color: #dddddd;"+
				"-fx-border-size: 1px;"+
				"-fx-border-radius: 6px;"
				);
		button.setText(Messages.get("ProUpgradePanel.go_pro_button_label").toUpperCase());
		// Clicking the link runs ActionRunner against the shared main stage.
		button.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				ActionRunner.run(MainStage.stage);
			}
		});
		warningPanel.getChildren().add(button);
		VBox.setMargin(button, new Insets(10, 0, 0, 0));
		panel.getChildren().add(warningPanel);
		getChildren().add(panel);
		// Only visibility is set, so a hidden box still takes its space in the layout.
		panel.setVisible(visible);
		VBox.setMargin(warningPanel, new Insets(20, 0, 0, 0));
	}
	/**
	 * After the first build, for example setPanelVisible(false) following setPanelVisible(true)
	 * just hides the existing box.
	 */
	public final void setPanelVisible(boolean visible) {
		// the panel is built lazily on first use
		Optional.ofNullable(panel).ifPresentOrElse(
				(p) -> panel.setVisible(visible),
				() -> buildPanel(visible)
				);
	}

}
