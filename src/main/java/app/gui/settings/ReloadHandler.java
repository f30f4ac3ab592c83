/*
 * Asks the settings frame to reload itself; the handler adds no checks or confirmation of its own.
 */
package app.gui.settings;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class ReloadHandler implements EventHandler<ActionEvent> {
      private SettingsFrame owner;

      ReloadHandler(SettingsFrame owner) {
         this.owner = owner;
      }

      @Override
      public final void handle(ActionEvent event) {
         this.owner.reload();
      }
   }
