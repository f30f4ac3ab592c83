/*
 * Removes one stored value through the frame's static removeValue, then refreshes the list so that
 * entry no longer shows.
 */
package app.gui.settings;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class RemoveIgnoredNameHandler implements EventHandler<ActionEvent> {
      private SettingsFrame owner;
      private final String key;
      private final String value;

      RemoveIgnoredNameHandler(SettingsFrame owner, String key, String value) {
         this.owner = owner;
         this.key = key;
         this.value = value;
      }

      @Override
      public final void handle(ActionEvent event) {
         // removeValue is static, so the removal does not depend on which frame holds this
         // handler.
         SettingsFrame.removeValue(this.value);
         this.owner.refreshList();
      }
   }
