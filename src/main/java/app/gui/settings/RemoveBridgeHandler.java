/*
 * Removes one bridge from HueBridgeRegistry by its id, then refreshes the frame's bridge list so
 * the entry disappears from view.
 */
package app.gui.settings;

import app.integrations.hue.HueBridge;
import app.integrations.hue.HueBridgeRegistry;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class RemoveBridgeHandler implements EventHandler<ActionEvent> {
      private SettingsFrame owner;
      private final HueBridge bridge;

      RemoveBridgeHandler(SettingsFrame owner, HueBridge bridge) {
         this.owner = owner;
         this.bridge = bridge;
      }

      @Override
      public final void handle(ActionEvent event) {
         // No confirmation is asked; the removal happens as soon as the button fires.
         HueBridgeRegistry.remove(this.bridge.getId());
         this.owner.refreshBridges();
      }
   }
