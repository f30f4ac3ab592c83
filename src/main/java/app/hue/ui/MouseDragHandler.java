/*
 * Moves the dialog during a title-bar drag so the pressed point stays under the cursor. A press at
 * scene x 40 with the pointer at screen x 500 puts the window at x 460.
 */
package app.hue.ui;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

final class MouseDragHandler implements EventHandler<MouseEvent>
{

    private AddHueLightStage dialog;

    MouseDragHandler(AddHueLightStage dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void handle(MouseEvent event)
    {
        dialog.setX(event.getScreenX() - dialog.dragX);
        dialog.setY(event.getScreenY() - dialog.dragY);
    }

}
