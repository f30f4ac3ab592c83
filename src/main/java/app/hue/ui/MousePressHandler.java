/*
 * Records where the title bar was pressed, in scene coordinates, as the offset that
 * MouseDragHandler subtracts from the pointer's screen position.
 */
package app.hue.ui;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

final class MousePressHandler implements EventHandler<MouseEvent>
{

    private AddHueLightStage dialog;

    MousePressHandler(AddHueLightStage dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void handle(MouseEvent event)
    {
        dialog.dragX = event.getSceneX();
        dialog.dragY = event.getSceneY();
    }

}
