package app.gui.settings;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class AClosure14 implements EventHandler<ActionEvent> {
      private SettingsFrame owner;

      AClosure14(SettingsFrame owner) {
         this.owner = owner;
      }

      @Override
      public final void handle(ActionEvent event) {
         this.owner.reload();
      }
   }
