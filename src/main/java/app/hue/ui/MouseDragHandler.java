package app.hue.ui;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

final class MouseDragHandler implements EventHandler<MouseEvent>
{

    private AddHueLightStage self;

    MouseDragHandler(AddHueLightStage self)
    {
        this.self = self;
    }

    @Override
    public final void handle(MouseEvent event)
    {
        self.setX(event.getScreenX() - self.dragX);
        self.setY(event.getScreenY() - self.dragY);
    }

}
