/*
 * List cell that shows a plain string on a dark background.
 */
package app.gui.settings;

import javafx.scene.control.ListCell;

final class LogSourceCell extends ListCell<String> {
         LogSourceCell(SettingsFrame owner) {
         }

         @Override
         protected final void updateItem(String item, boolean empty) {
            super.updateItem(item, empty);
            if(!empty && item != null) {
               this.setText(item);
               this.setStyle("-fx-background-color: #333333;");
            } else {
               // Empty or null cells clear their text and style, because reused cells would
               // otherwise keep a previous entry's text and color.
               this.setText(null);
               this.setStyle(null);
            }

         }
      }
