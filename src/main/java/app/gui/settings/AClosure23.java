package app.gui.settings;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class AClosure23 implements EventHandler<ActionEvent> {
      private SettingsFrame owner;

      AClosure23(SettingsFrame owner) {
         this.owner = owner;
      }

      @Override
      public final void handle(ActionEvent event) {
         this.owner.reset();
      }
   }
