/*
 * Shows the pro-upgrade prompt with a plugin-specific message when its action fires. It takes the
 * promo options built by ProUpgrade, replaces their message and runs the dialog through
 * ActionRunner. It opens an UpgradeWindow owned by the main stage only when the result equals
 * ActionRunner.OK; any other result does nothing.
 */
package app.resources;

import app.dialogs.ActionRunner;
import app.upgrades.AlertOptions;
import app.upgrades.ProUpgrade;
import app.frames.Messages;
import app.plugins.upgrade.UpgradeWindow;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class PluginNeedsProHandler implements EventHandler<ActionEvent> {

	PluginNeedsProHandler(MainStage mainStage) {
	}
	
	@Override
	public final void handle(ActionEvent event) {
		AlertOptions options = ProUpgrade.createPromo(-1);
		options.message = Messages.get("ProUpgrade.msg_use_plugin_needs_pro");
		int result = ActionRunner.run(2, options, true, true);
		if(result==ActionRunner.OK) {
			UpgradeWindow upgrades = new UpgradeWindow(MainStage.stage);
			upgrades.show();
		}
	}

}
