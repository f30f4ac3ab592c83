/*
 * Closes the settings frame by unregistering it from the shared EventBus, so it stops receiving
 * events, and then hiding its window.
 */
package app.gui.settings;

import app.util.EventBus;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class CloseHandler implements EventHandler<ActionEvent> {
      private SettingsFrame owner;

      CloseHandler(SettingsFrame owner) {
         this.owner = owner;
      }

      @Override
      public final void handle(ActionEvent event) {
         EventBus.getInstance().unregister(this.owner);
         this.owner.window.hide();
      }
   }
