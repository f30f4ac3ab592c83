/*
 * List cell that shows a NamedItem's name on a dark background.
 */
package app.gui.settings;

import app.core.model.NamedItem;

import javafx.scene.control.ListCell;

final class LogLevelCell extends ListCell<NamedItem> {
      LogLevelCell(SettingsFrame owner) {
      }

      @Override
      protected final void updateItem(NamedItem item, boolean empty) {
         super.updateItem(item, empty);
         if(!empty && item != null) {
            this.setText(item.getName());
            this.setStyle("-fx-background-color: #333333;");
         } else {
            this.setText(null);
            this.setStyle(null);
         }

      }
   }
