package app.hue.ui;

import javafx.event.EventHandler;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

final class EscapeKeyHandler implements EventHandler<KeyEvent>
{

    private AddHueLightStage self;

    EscapeKeyHandler(AddHueLightStage self)
    {
        this.self = self;
    }

    @Override
    public final void handle(KeyEvent event)
    {
        if (event.getCode() == KeyCode.ESCAPE)
        {
            this.self.hide();
        }
        event.consume();
    }

}
