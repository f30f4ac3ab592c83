package app.hue.ui;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class BridgeSelectHandler implements EventHandler<ActionEvent>
{

    private AddHueLightStage self;

    BridgeSelectHandler(AddHueLightStage self)
    {
        this.self = self;
    }

    @Override
    public final void handle(ActionEvent event)
    {
        self.loadLights(self.bridgeBox.getValue());
        // list the new bridge's targets
        if (self.hueTypeBox.getValue() != null)
        {
            self.hueTypeBox.fireEvent(new ActionEvent());
        }
    }

}
