package app.plugins.upgrade;

import app.core.utilities.Pref;
import app.dialogs.ActionRunner;
import app.frames.Messages;
import app.upgrades.AlertOptions;
import app.upgrades.EdgeGraphicsUpgrade;
import app.upgrades.ProUpgrade;
import app.upgrades.Upgrade;
import app.util.WindowUtils;

import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * The list of upgrades, whether each is owned, and its promo.
 */
public final class UpgradeWindow extends Stage {

	public UpgradeWindow(Stage owner) {
		initOwner(owner);
		initModality(Modality.WINDOW_MODAL);
		initStyle(StageStyle.UNDECORATED);
		StackPane root = new StackPane();
		WindowUtils.initStageRoot(root, this);
		setScene(new Scene(root));
		root.getStylesheets().add("frames.css");
		root.getStyleClass().add("baseStage");
		VBox list = new VBox(10);
		list.setPadding(new Insets(20));
		for (Upgrade upgrade : new Upgrade[] {new ProUpgrade(), new EdgeGraphicsUpgrade()}) {
			AlertOptions promo = upgrade.getPromoInfo();
			Label name = new Label(upgrade.getName() + (Pref.getInstance().isEnabled(promo.upgradeId)
					? " - " + Messages.get("Upgrades.owned") : ""));
			name.getStyleClass().add("StandardLabel");
			Button info = new Button(Messages.get("Upgrades.more_info"));
			info.setOnAction(e -> ActionRunner.run(2, promo, false, false));
			HBox row = new HBox(10, name, info);
			list.getChildren().add(row);
		}
		BorderPane content = new BorderPane(list);
		content.setTop(WindowUtils.createTitleBar(this, Messages.get("Upgrades.title")));
		content.setBottom(WindowUtils.createStageCloseBar(this));
		root.getChildren().add(content);
	}

}
