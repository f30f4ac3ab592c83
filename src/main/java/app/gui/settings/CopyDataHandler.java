/*
 * Copies the frame's data list to the system clipboard as plain text: a fixed heading, a blank
 * line, then one key-and-value line for each DataItem, in list order.
 */
package app.gui.settings;

import app.core.model.DataItem;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.util.Iterator;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class CopyDataHandler implements EventHandler<ActionEvent> {
      private SettingsFrame owner;

      CopyDataHandler(SettingsFrame owner) {
         this.owner = owner;
      }

      @Override
      public final void handle(ActionEvent event) {
         String text = "Control Deck desktop data: \n\n";
         Iterator<DataItem> iterator = this.owner.dataList.getItems().iterator();

         while(iterator.hasNext()) {
            DataItem item = iterator.next();
            // Each pass builds a new string; with items (os, Win) and (ram, 8) the text ends "os:
            // Win\nram: 8\n".
            text = (new StringBuilder(text)).append(item.getKey()).append(": ").append(item.getValue()).append("\n").toString();
         }

         StringSelection selection = new StringSelection(text);
         Clipboard clipboard;
         (clipboard = Toolkit.getDefaultToolkit().getSystemClipboard()).setContents(selection, selection);
      }
   }
