/*
 * Starts or stops a plugin after confirmation, choosing by whether it is running now, then
 * relabels the button to offer the opposite action next time.
 */
package app.gui.settings;

import app.core.alerts.Alerts;
import app.frames.Messages;
import app.variable.PluginInstance;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;

final class TogglePluginHandler implements EventHandler<ActionEvent> {
      private final PluginInstance plugin;
      private final Button toggleButton;

      TogglePluginHandler(SettingsFrame owner, PluginInstance plugin, Button toggleButton) {
         this.plugin = plugin;
         this.toggleButton = toggleButton;
      }

      @Override
      public final void handle(ActionEvent event) {
         if(this.plugin.isRunning()) {
            if(Alerts.confirm(Messages.get("SettingsFrame.msg_sure_to_stop_plugin"))) {
               // The enabled flag is changed together with stop and start, so it matches the
               // running state the user chose.
               this.plugin.setEnabled(false);
               this.plugin.stop();
               // If the user cancels either dialog, the plugin, its enabled flag and the button
               // label all stay unchanged.
               this.toggleButton.setText(Messages.get("SettingsFrame.plugin_allow_btn"));
            }
         } else if(Alerts.confirm(Messages.get("SettingsFrame.msg_sure_to_start_plugin"))) {
            this.plugin.setEnabled(true);
            this.plugin.start();
            this.toggleButton.setText(Messages.get("SettingsFrame.plugin_revoke_btn"));
         }

      }
   }
