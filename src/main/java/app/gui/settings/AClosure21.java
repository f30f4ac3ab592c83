package app.gui.settings;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

    final class AClosure21 implements EventHandler<MouseEvent> {
       private SettingsFrame owner;

       AClosure21(SettingsFrame owner) {
          this.owner = owner;
       }

       @Override
       public final void handle(MouseEvent event) {
                  this.owner.window.setX(event.getScreenX() - this.owner.dragStartX);
                  this.owner.window.setY(event.getScreenY() - this.owner.dragStartY);
       }
    }
