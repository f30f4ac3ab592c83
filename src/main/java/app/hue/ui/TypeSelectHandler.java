package app.hue.ui;

import app.frames.Messages;
import app.integrations.hue.HueTarget;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class TypeSelectHandler implements EventHandler<ActionEvent>
{

    private AddHueLightStage self;

    TypeSelectHandler(AddHueLightStage self)
    {
        this.self = self;
    }

    @Override
    public final void handle(ActionEvent event)
    {
        self.lightBox.getItems().clear();
        if (self.hueTypeBox.getValue().equalsIgnoreCase(Messages.getString("Option.Hue_type_light")))
        {
            for (HueTarget l : self.lights)
            {
                self.lightBox.getItems().add(l.name);
            }
            self.lightBox.setValue("");
        }
        if (self.hueTypeBox.getValue().equalsIgnoreCase(Messages.getString("Option.Hue_type_room")))
        {
            for (HueTarget l : self.rooms)
            {
                self.lightBox.getItems().add(l.name);
            }
            self.lightBox.setValue("");
        }
        if (self.hueTypeBox.getValue().equalsIgnoreCase(Messages.getString("Option.Hue_type_zone")))
        {
            for (HueTarget l : self.zones)
            {
                self.lightBox.getItems().add(l.name);
            }
            self.lightBox.setValue("");
        }
    }

}
