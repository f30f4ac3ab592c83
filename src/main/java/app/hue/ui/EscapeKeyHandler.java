/*
 * Hides the dialog when Escape is pressed, and consumes every key event it receives, whether or
 * not the key is Escape.
 */
package app.hue.ui;

import javafx.event.EventHandler;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

final class EscapeKeyHandler implements EventHandler<KeyEvent>
{

    private AddHueLightStage dialog;

    EscapeKeyHandler(AddHueLightStage dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void handle(KeyEvent event)
    {
        if (event.getCode() == KeyCode.ESCAPE)
        {
            this.dialog.hide();
        }
        event.consume();
    }

}
