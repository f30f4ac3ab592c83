/*
 * Asks for confirmation, then passes a RestoreBackupTask for the chosen backup folder to
 * AppUtils.runWithScene together with the frame's scene.
 */
package app.gui.settings;

import app.core.alerts.Alerts;
import app.frames.Messages;
import app.util.AppUtils;

import java.io.File;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class RestoreBackupHandler implements EventHandler<ActionEvent> {
      private SettingsFrame owner;
      private final File backupFolder;

      RestoreBackupHandler(SettingsFrame owner, File backupFolder) {
         this.owner = owner;
         this.backupFolder = backupFolder;
      }

      @Override
      public final void handle(ActionEvent event) {
         if(Alerts.confirm(Messages.get("SettingsFrame.are_you_sure_to_restore_backup"))) {
            // The restore itself, which stops plugins and replaces the data folder, happens in the
            // task and not in this handler.
            AppUtils.runWithScene(this.owner.getScene(), new RestoreBackupTask(this, this.backupFolder));
         }

      }
   }
