/*
 * Replaces the app's data folder with a backup. It stops all plugins, saves the config, deletes
 * the current data folder, copies the backup in, then informs the user and exits the JavaFX
 * application so that a restart loads the restored data. An IOException at any step is logged and
 * shown in an error dialog instead, and the app keeps running.
 */
package app.gui.settings;

import app.core.alerts.Alerts;
import app.core.logging.LogManager;
import app.core.paths.AppPaths;
import app.frames.Messages;
import app.variable.PluginManager;
import app.util.Config;

import java.io.File;
import java.io.IOException;

import javafx.application.Platform;

import org.apache.commons.io.FileUtils;

final class RestoreBackupTask implements Runnable {
                  private final File backupFolder;

                  RestoreBackupTask(RestoreBackupHandler handler, File backupFolder) {
                     this.backupFolder = backupFolder;
                  }

                  @Override
                  public final void run() {
                     File dataFolder = new File(AppPaths.getDataFolder());

                     try {
                        LogManager.getInstance().logSourceInfo("Auto-Backup", "Stopping plugins...");
                        // Plugins are stopped first, normally and then forcibly, so none is still
                        // running when its data folder is deleted and replaced.
                        PluginManager.getInstance().stopAll();
                        LogManager.getInstance().logSourceInfo("Auto-Backup", "Force close not stopped plugins...");
                        PluginManager.getInstance().forceStopAll();
                        Config.getInstance().save();
                        LogManager.getInstance().logSourceInfo("Auto-Backup", "Delete current data folder...");
                        // From this point on, a failed copy leaves the data folder missing or only
                        // partly copied, which is why the failure log tells the user how to
                        // restore the backup by hand.
                        FileUtils.deleteDirectory(dataFolder);
                        LogManager.getInstance().logSourceInfo("Auto-Backup", "Restore backup to data folder...");

                        try {
                           FileUtils.copyDirectory(this.backupFolder, dataFolder);
                        } catch (Exception e) {
                           LogManager.getInstance().logSourceInfo("Auto-Backup", (new StringBuilder("Restore backup failed: ")).append(e.getMessage()).toString());
                           LogManager.getInstance().logSourceInfo("Auto-Backup", "Restore backup failed: Try to restore the backup manually, more information check https://www.control-deck.example/faq.php?faqId=restoring-control-deck-backups");
                           // Any exception from the copy is rethrown as an IOException with the
                           // same message, so the outer catch logs it and shows the error dialog.
                           throw new IOException(e.getMessage());
                        }

                        Alerts.showInfo(Messages.get("SettingsFrame.backup_is_restored_tp_will_be_closed_please_restart"));
                        // Platform.exit ends the JavaFX application, and the message shown above
                        // asks the user to restart.
                        Platform.exit();
                     } catch (IOException e) {
                        LogManager.getInstance().logSourceError("Auto-Backup", (new StringBuilder("Backup failed: ")).append(e.getMessage()).toString());
                        Alerts.showError("Something went wrong...", "Restoring the backup failed. Please try again. If it fails again, visit our websites FAQ for a guide to restore the backup manually.");
                     }

                  }
               }
