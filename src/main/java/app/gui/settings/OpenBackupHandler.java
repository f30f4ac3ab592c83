/*
 * After confirmation, opens a backup folder in the system file browser through java.awt.Desktop.
 */
package app.gui.settings;

import app.core.alerts.Alerts;
import app.frames.Messages;
import app.util.FeatureFlags;

import java.awt.Desktop;
import java.awt.EventQueue;
import java.io.File;
import java.io.IOException;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

   final class OpenBackupHandler implements EventHandler<ActionEvent> {
      private final File backupFolder;

      OpenBackupHandler(SettingsFrame owner, File backupFolder) {
         this.backupFolder = backupFolder;
      }

      @Override
      public final void handle(ActionEvent event) {
         if(Alerts.confirm(Messages.get("SettingsFrame.do_you_want_to_open_backup_folder"))) {
            // When this flag is set, the open call runs later on the AWT event thread instead of
            // directly on the JavaFX thread that delivered the click.
            if(FeatureFlags.useEventQueue()) {
               EventQueue.invokeLater(() -> {
            try {
               Desktop.getDesktop().open(this.backupFolder);
            } catch (IOException e) {
               e.printStackTrace();
            }
         });
            } else {
               try {
                  // This path opens the folder at once on the current thread, with the same error
                  // handling.
                  Desktop.getDesktop().open(this.backupFolder);
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }
         }

      }
   }
