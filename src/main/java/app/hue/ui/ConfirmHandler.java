package app.hue.ui;

import app.core.alerts.Alerts;
import app.frames.ActionDialog;
import app.frames.ActionEditor;
import app.frames.Messages;
import app.integrations.hue.HueTarget;
import app.plugins.hue.actions.HueLightAction;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.Stage;

final class ConfirmHandler implements EventHandler<ActionEvent>
{

    private AddHueLightStage self;
    private final Stage stage;

    ConfirmHandler(AddHueLightStage self, Stage stage)
    {
        this.self = self;
        this.stage = stage;
    }

    @Override
    public final void handle(ActionEvent event)
    {
        if (self.lightBox.getValue() == null || self.hueTypeBox.getValue() == null || self.bridgeBox.getValue() == null
                || self.lightBox.getValue().isEmpty()
                || self.hueTypeBox.getValue().isEmpty()
                || self.bridgeBox.getValue().isEmpty()
                || self.brightnessField.getText().isEmpty())
        {
            Alerts.show(Messages.getString("AddHueLightOnOffActionStage.Message_not_selected_all_options"));
            return;
        }

        String state = self.lightBox.getValue();
        String id = "";
        int type = 1;
        if (self.hueTypeBox.getValue().equalsIgnoreCase(Messages.getString("Option.Hue_type_light")))
        {
            for (HueTarget l : self.lights)
            {
                if (l.name.equalsIgnoreCase(state))
                {
                    id = l.id;
                    type = 1;
                    break;
                }
            }
        }
        else if (self.hueTypeBox.getValue().equalsIgnoreCase(Messages.getString("Option.Hue_type_room")))
        {
            for (HueTarget l : self.rooms)
            {
                if (l.name.equalsIgnoreCase(state))
                {
                    id = l.id;
                    type = 2;
                    break;
                }
            }
        }
        else if (self.hueTypeBox.getValue().equalsIgnoreCase(Messages.getString("Option.Hue_type_zone")))
        {
            for (HueTarget l : self.zones)
            {
                if (l.name.equalsIgnoreCase(state))
                {
                    id = l.id;
                    type = 3;
                    break;
                }
            }
        }
        if (id.isEmpty())
        {
            // the target is not one of the bridge's
            Alerts.show(Messages.getString("AddHueLightOnOffActionStage.Message_not_selected_all_options"));
            return;
        }

        int brightness = 0;

        try
        {
            brightness = Integer.parseInt(self.brightnessField.getText());
            brightness = Math.min(100, Math.max(-100, brightness));
        }
        catch (NumberFormatException e)
        {
            Alerts.show(Messages.getString("AddHueChangeBrightnessActionStage.Message_incorrect_change_value"));
            return;
        }

        if (self.editing)
        {
            ((HueLightAction) self.action).setChange(brightness);
            ((HueLightAction) self.action).setTargetName(self.lightBox.getValue());
            ((HueLightAction) self.action).setTargetId(id);
            ((HueLightAction) self.action).setTargetType(type);
            ((HueLightAction) self.action).setBridgeName(self.bridgeBox.getValue());

            if (this.stage instanceof ActionEditor)
            {
                ((ActionEditor) this.stage).refreshActions();
            }
            else if (this.stage instanceof ActionDialog)
            {
                ((ActionDialog) this.stage).refreshActions();
            }
        }
        else
        {
            final HueLightAction action = new HueLightAction();
            action.setChange(brightness);
            action.setTargetName(self.lightBox.getValue());
            action.setTargetId(id);
            action.setTargetType(type);
            action.setBridgeName(self.bridgeBox.getValue());

            if (this.stage instanceof ActionEditor)
            {
                ((ActionEditor) this.stage).addAction(action);
            }
            else if (this.stage instanceof ActionDialog)
            {
                ((ActionDialog) this.stage).addAction(action);
            }
        }

        self.hide();
    }

}
