/*
 * Shows a pro-upgrade promo carrying the plugin message and, only when the dialog returns OK,
 * opens an UpgradeWindow owned by the settings window.
 */
package app.gui.settings;

import app.frames.Messages;
import app.plugins.upgrade.UpgradeWindow;
import app.dialogs.ActionRunner;
import app.upgrades.AlertOptions;
import app.upgrades.ProUpgrade;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class GoProHandler implements EventHandler<ActionEvent> {
      private SettingsFrame owner;

      GoProHandler(SettingsFrame owner) {
         this.owner = owner;
      }

      @Override
      public final void handle(ActionEvent event) {
         AlertOptions promo = ProUpgrade.createPromo(-1);
         String message = Messages.get("ProUpgrade.msg_use_plugin_needs_pro");
         // Setting the message here overwrites whatever message field createPromo filled in before
         // the dialog runs.
         promo.message = message;
         if(ActionRunner.run(2, promo, true, true) == ActionRunner.OK) {
            UpgradeWindow upgradeWindow;
            (upgradeWindow = new UpgradeWindow(this.owner.window)).show();
         }

      }
   }
