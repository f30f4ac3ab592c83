/*
 * Shows the asset gallery as a side panel: a fixed-width column with a title, welcome and
 * explanation text, and a link to the web asset list, with a scrollable list of asset cards below
 * them. Each onShow clears the old cards and starts an AssetsFetcher thread on the server's
 * /assets endpoint, with this tab as the listener. The fetcher calls onAssetsLoaded or
 * onAssetsError from its own thread, so both hand their changes to the JavaFX thread with
 * Platform.runLater.
 */
package app.assets;

import app.core.theme.ThemeManager;
import app.frames.Messages;
import app.util.AppUtils;
import app.util.Config;
import app.util.WindowUtils;
import app.resources.UpgradePanel;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AssetsTab extends UpgradePanel implements AssetsListener {

	final VBox vAssets = new VBox();

	public AssetsTab() {
		super();
		
		VBox vContainer = new VBox();
		vContainer.getStyleClass().add("panel");
		vContainer.setStyle(ThemeManager.getInstance().describeColors());
		getStyleClass().add("generalTabBackground");

		this.setStyle(ThemeManager.getInstance().describeColors());
		// Equal preferred, minimum and maximum widths pin the panel to 232 pixels.
		this.setPrefWidth(232);
		this.setMaxWidth(232);
		this.setMinWidth(232);
		
		Label lblTabTitle = new Label(Messages.get("MainStage.sub_title_assets_info"));
		lblTabTitle.getStyleClass().add("panelSubTitle");
		lblTabTitle.setStyle(ThemeManager.getInstance().describeColors());
		vContainer.getChildren().add(lblTabTitle);
		
		Label lblWelcome = new Label(Messages.get("AssetsMarket.welcome_message"));
		lblWelcome.setStyle("-fx-text-fill: white;");
		WindowUtils.limitWidth(lblWelcome, 180);
		lblWelcome.setWrapText(true);
		vContainer.getChildren().add(lblWelcome);
		VBox.setMargin(lblWelcome,new Insets(10,10,20,10));
		
		Label lblExplain = new Label(Messages.get("AssetsInfo.explain_text"));
		lblExplain.setStyle("-fx-text-fill: white;");
		lblExplain.setWrapText(true);
		WindowUtils.limitWidth(lblExplain, 180);
		VBox.setMargin(lblExplain,new Insets(10,10,20,10));
		vContainer.getChildren().add(lblExplain);
		

		Hyperlink moreAssetsLink = new Hyperlink();
		moreAssetsLink.setStyle("\t-fx-text-fill: #ffffff;"
				+ "\t-fx-font-size: 12;"
				+ "\t-fx-padding: 4 10 4 10;" 
				+ "-fx-border-color: #5f5f5f;-fx-border-size: 1px;-fx-border-radius: 6px;");
		moreAssetsLink.setText(Messages.get("AssetsMarket.label_button_more_assets_link"));

		moreAssetsLink.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent e) {
				AppUtils.openUrl("https://www.vendor.example/assetsdb/index.php");
			}
		});
		vContainer.getChildren().add(moreAssetsLink);
		VBox.setMargin(moreAssetsLink,new Insets(0,0,20,10));

		this.getChildren().add(vContainer);
		ScrollPane scrollAssets = new ScrollPane(vAssets);
		scrollAssets.getStyleClass().add("OnPressActionScrollPane");
		// A zero preferred height plus Vgrow ALWAYS lets a VBox parent give the scroll pane the
		// height left over after the fixed content.
		scrollAssets.setPrefHeight(0);
		VBox.setVgrow(scrollAssets, Priority.ALWAYS);
		this.getChildren().add(scrollAssets);
		this.setPadding(new Insets(16, 16, 16, 16));
	}

	/* (non-Javadoc)
	 * @see app.resources.UpgradePanel#onShow()
	 */
	@Override
	public void onShow() {
		// Each old card is released before the list is cleared, so the replaced cards drop their
		// images.
		for (Node card : vAssets.getChildren()) {
			if (card instanceof AssetItemView) {
				((AssetItemView) card).release();
			}
		}
		vAssets.getChildren().clear();
		new AssetsFetcher(getServer() + "/assets", this).start();
		super.onShow();
	}

	/**
	 * The address of the assets server: the setting "assetsServer".
	 */
	static String getServer() {
		// Falls back to a local default when the setting is absent. AssetItemView also builds its
		// image URLs from this value.
		return Config.getInstance().get("assetsServer", "http://127.0.0.1:8766");
	}

	@Override
	public void onAssetsLoaded(JSONObject response) {
		// This runs on the fetcher thread inside its try block. A response without an "assets"
		// array throws here, and the fetcher reports that as error 98.
		JSONArray assets = response.getJSONArray("assets");
		Platform.runLater(() -> {
			for (int i = 0; i < assets.length(); i++) {
				vAssets.getChildren().add(new AssetItemView(AssetData.fromJson(assets.getJSONObject(i))));
			}
		});
	}

	@Override
	public void onAssetsError(int status) {
		Label lblError = new Label(String.format(Messages.get("AssetsMarket.msg_assets_error"), status));
		lblError.setStyle("-fx-text-fill: white;");
		lblError.setWrapText(true);
		WindowUtils.limitWidth(lblError, 180);
		// setAll replaces any cards already shown with the single error label. The status is the
		// format argument, e.g. 99 when the response had no statusCode.
		Platform.runLater(() -> vAssets.getChildren().setAll(lblError));
	}

}
