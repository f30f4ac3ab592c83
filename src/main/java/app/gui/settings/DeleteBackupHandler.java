/*
 * Deletes one backup folder after the user confirms, then refreshes the settings frame so the
 * deleted backup no longer shows in its data.
 */
package app.gui.settings;

import app.core.alerts.Alerts;
import app.core.logging.LogManager;
import app.frames.Messages;

import java.io.File;
import java.io.IOException;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

import org.apache.commons.io.FileUtils;

    final class DeleteBackupHandler implements EventHandler<ActionEvent> {
       private SettingsFrame owner;
       private final File backupFile;

       DeleteBackupHandler(SettingsFrame owner, File backupFile) {
          this.owner = owner;
          this.backupFile = backupFile;
       }

       @Override
       public final void handle(ActionEvent event) {
          if(Alerts.confirm(Messages.get("SettingsFrame.are_you_sure_to_delete_backup"))) {
             try {
                // FileUtils.deleteDirectory removes the folder along with everything inside it.
                FileUtils.deleteDirectory(this.backupFile);
                this.owner.refreshData();
             } catch (IOException e) {
                LogManager.getInstance().logSourceError("Icon Pack", (new StringBuilder("Cannot remove the icon pack from ")).append(this.backupFile.getAbsolutePath()).toString());
             }

          }
       }
    }
