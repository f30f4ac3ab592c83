/*
 * Hides the settings window when Escape is pressed.
 */
package app.gui.settings;

import javafx.event.EventHandler;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

final class EscapeKeyHandler implements EventHandler<KeyEvent> {
   private SettingsFrame owner;

   EscapeKeyHandler(SettingsFrame owner) {
      this.owner = owner;
   }

   @Override
   public final void handle(KeyEvent event) {
      if(event.getCode() == KeyCode.ESCAPE) {
         this.owner.window.hide();
      }

      // Every key event is consumed, not only Escape, so no key press stops here and goes on to
      // later handlers.
      event.consume();
   }
}
