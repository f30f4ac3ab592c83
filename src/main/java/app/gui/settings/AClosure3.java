package app.gui.settings;

import app.util.AppUtils;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

    final class AClosure3 implements EventHandler<ActionEvent> {
       private SettingsFrame owner;

       AClosure3(SettingsFrame owner) {
          this.owner = owner;
       }

       @Override
       public final void handle(ActionEvent event) {
          AppUtils.applyWindow(this.owner.window);
          this.owner.refreshData();
       }
    }
