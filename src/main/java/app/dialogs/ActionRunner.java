package app.dialogs;

import app.core.utilities.Pref;
import app.plugins.upgrade.UpgradeWindow;
import app.upgrades.AlertOptions;
import app.upgrades.ProUpgrade;
import app.util.AppUtils;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * The promo popup of an upgrade.
 */
public final class ActionRunner {

	public static final int OK = 1;
	public static final int CANCEL = 0;

	/**
	 * Shows the promo as a dialog of the alert type with index {@code kind},
	 * with a Cancel button when {@code cancellable}. When {@code wait} it
	 * returns OK or CANCEL once closed, else CANCEL at once.
	 */
	public static int run(int kind, AlertOptions options, boolean cancellable, boolean wait) {
		Alert alert = new Alert(Alert.AlertType.values()[kind]);
		alert.setTitle(options.title);
		alert.setHeaderText(options.title);
		VBox content = new VBox(10);
		if (options.imagePath != null && ActionRunner.class.getResource(options.imagePath) != null) {
			content.getChildren().add(new ImageView(ActionRunner.class.getResource(options.imagePath).toExternalForm()));
		}
		Label message = new Label(options.message);
		message.setWrapText(true);
		content.getChildren().add(message);
		if (options.url != null) {
			Hyperlink more = new Hyperlink(options.url);
			more.setOnAction(e -> AppUtils.openUrl(options.url));
			content.getChildren().add(more);
		}
		alert.getDialogPane().setContent(content);
		alert.getButtonTypes().setAll(cancellable ? new ButtonType[] {ButtonType.OK, ButtonType.CANCEL} : new ButtonType[] {ButtonType.OK});
		if (!wait) {
			alert.show();
			return CANCEL;
		}
		return alert.showAndWait().filter(ButtonType.OK::equals).isPresent() ? OK : CANCEL;
	}

	/**
	 * The Pro promo; on OK the list of upgrades opens.
	 */
	public static void run(Stage owner) {
		if (run(2, ProUpgrade.createPromo(-1), true, true) == OK) {
			new UpgradeWindow(owner).show();
		}
	}

	/**
	 * The Pro check: OK while the Pro upgrade is owned. Else the Pro promo
	 * shows, whose OK opens the list of upgrades, and the answer is CANCEL.
	 */
	public static int ask(int kind, Window owner, boolean cancellable, boolean wait) {
		AlertOptions promo = ProUpgrade.createPromo(-1);
		if (Pref.getInstance().isEnabled(promo.upgradeId)) {
			return OK;
		}
		if (run(kind, promo, cancellable, wait) == OK) {
			new UpgradeWindow((Stage) owner).show();
		}
		return CANCEL;
	}

}
