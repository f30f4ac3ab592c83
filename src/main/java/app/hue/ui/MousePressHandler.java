package app.hue.ui;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

final class MousePressHandler implements EventHandler<MouseEvent>
{

    private AddHueLightStage self;

    MousePressHandler(AddHueLightStage self)
    {
        this.self = self;
    }

    @Override
    public final void handle(MouseEvent event)
    {
        self.dragX = event.getSceneX();
        self.dragY = event.getSceneY();
    }

}
