/*
 * Stores the press position inside the scene in dragStartX and dragStartY, the offsets the drag
 * handler subtracts from screen coordinates.
 */
package app.gui.settings;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

final class MousePressHandler implements EventHandler<MouseEvent> {
      private SettingsFrame owner;

      MousePressHandler(SettingsFrame owner) {
         this.owner = owner;
      }

      @Override
      public final void handle(MouseEvent event) {
         this.owner.dragStartX = event.getSceneX();
         this.owner.dragStartY = event.getSceneY();
      }
   }
