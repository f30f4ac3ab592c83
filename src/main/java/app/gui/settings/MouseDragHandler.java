/*
 * Moves the undecorated settings window while dragging, so the point grabbed at press time stays
 * under the cursor.
 */
package app.gui.settings;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

    final class MouseDragHandler implements EventHandler<MouseEvent> {
       private SettingsFrame owner;

       MouseDragHandler(SettingsFrame owner) {
          this.owner = owner;
       }

       @Override
       public final void handle(MouseEvent event) {
                  // Grabbed at scene x 40 and dragged to screen x 500, the window's x becomes 460.
                  this.owner.window.setX(event.getScreenX() - this.owner.dragStartX);
                  this.owner.window.setY(event.getScreenY() - this.owner.dragStartY);
       }
    }
