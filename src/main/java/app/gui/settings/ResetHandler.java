/*
 * Calls the settings frame's reset method and adds no confirmation or checks of its own.
 */
package app.gui.settings;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class ResetHandler implements EventHandler<ActionEvent> {
      private SettingsFrame owner;

      ResetHandler(SettingsFrame owner) {
         this.owner = owner;
      }

      @Override
      public final void handle(ActionEvent event) {
         this.owner.reset();
      }
   }
