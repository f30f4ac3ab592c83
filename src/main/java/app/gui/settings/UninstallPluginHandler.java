/*
 * Removes a plugin after confirmation by stopping it, uninstalling it, and then clearing the
 * frame's plugin path.
 */
package app.gui.settings;

import app.core.alerts.Alerts;
import app.frames.Messages;
import app.variable.PluginInstance;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;

   final class UninstallPluginHandler implements EventHandler<ActionEvent> {
      private SettingsFrame owner;
      private final PluginInstance plugin;

      UninstallPluginHandler(SettingsFrame owner, PluginInstance plugin) {
         this.owner = owner;
         this.plugin = plugin;
      }

      @Override
      public final void handle(ActionEvent event) {
         if(Alerts.confirm(Messages.get("SettingsFrame.msg_sure_to_remove_plugin"))) {
            // Stop is called before uninstall, so the plugin is no longer running when uninstall
            // is called.
            this.plugin.stop();
            this.plugin.uninstall();
            // The path reset is queued with runLater, so the frame changes on the JavaFX thread
            // after this handler returns.
            Platform.runLater(() -> {
            this.owner.setPluginPath("");
         });
         }

      }
   }
