/*
 * Applies the settings frame's window through AppUtils, then refreshes the frame's data so it
 * shows the state after applying.
 */
package app.gui.settings;

import app.util.AppUtils;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

    final class ApplyHandler implements EventHandler<ActionEvent> {
       private SettingsFrame owner;

       ApplyHandler(SettingsFrame owner) {
          this.owner = owner;
       }

       @Override
       public final void handle(ActionEvent event) {
          AppUtils.applyWindow(this.owner.window);
          this.owner.refreshData();
       }
    }
