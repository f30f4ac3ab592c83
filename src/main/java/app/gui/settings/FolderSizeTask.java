/*
 * Runs as a background task to total the bytes of every regular file under a folder, then posts a
 * readable size to a label on the JavaFX thread.
 */
package app.gui.settings;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.DecimalFormat;

import javafx.application.Platform;
import javafx.scene.control.Label;

final class FolderSizeTask implements Runnable {
      private final File file;
      private final Label sizeLabel;

      FolderSizeTask(SettingsFrame owner, File file, Label sizeLabel) {
         this.file = file;
         this.sizeLabel = sizeLabel;
      }

      @Override
      public final void run() {
         long totalSize = 0L;

         try {
            // sum the sizes of all regular files below the folder
            totalSize = Files.walk(this.file.toPath()).map((path) -> {
            return path.toFile();
         }).filter((entry) -> {
            return entry.isFile();
         }).mapToLong((entry) -> {
            return entry.length();
         }).sum();
         } catch (IOException e) {
            // If the walk fails, totalSize stays 0 and the label shows "0".
            e.printStackTrace();
         }

         final long size = totalSize;
         // Label changes must happen on the JavaFX application thread, so the result is handed
         // over with runLater.
         Platform.runLater(() -> {
            String text;
            if(size <= 0L) {
               text = "0";
            } else {
               String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
               // The unit index is the whole part of the size's log base 1024; for 1,572,864 bytes
               // it is 2, giving 1,572,864 / 1024² = "1.5 MB".
               int unitIndex = (int)(Math.log10(size) / Math.log10(1024.0D));
               text = (new StringBuilder((new DecimalFormat("#,##0.#")).format(size / Math.pow(1024.0D, unitIndex)))).append(" ").append(units[unitIndex]).toString();
            }

            this.sizeLabel.setText(text);
         });
      }
   }
