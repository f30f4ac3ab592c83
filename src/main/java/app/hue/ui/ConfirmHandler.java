/*
 * Checks the dialog's choices when the confirm button fires, turns the chosen target name back
 * into its id and type code, and writes a HueLightAction. When editing, it updates the action
 * given to setAction and asks the owner to refresh. Otherwise it builds a new action and hands it
 * to the owner's addAction. The dialog closes only when every check passes.
 */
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

    private AddHueLightStage dialog;
    private final Stage owner;

    ConfirmHandler(AddHueLightStage dialog, Stage owner)
    {
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public final void handle(ActionEvent event)
    {
        // Every combo box needs a non-empty value and the text field needs some text. The empty
        // string that TypeSelectHandler puts in lightBox after a kind change fails this check.
        if (dialog.lightBox.getValue() == null || dialog.hueTypeBox.getValue() == null || dialog.bridgeBox.getValue() == null
                || dialog.lightBox.getValue().isEmpty()
                || dialog.hueTypeBox.getValue().isEmpty()
                || dialog.bridgeBox.getValue().isEmpty()
                || dialog.brightnessField.getText().isEmpty())
        {
            Alerts.show(Messages.getString("AddHueLightOnOffActionStage.Message_not_selected_all_options"));
            return;
        }

        String targetName = dialog.lightBox.getValue();
        String id = "";
        int type = 1;
        // The id is found by a case-insensitive name match in the list of the chosen kind. The
        // first match wins, so when several targets share a name, only the first one listed is
        // used.
        if (dialog.hueTypeBox.getValue().equalsIgnoreCase(Messages.getString("Option.Hue_type_light")))
        {
            for (HueTarget l : dialog.lights)
            {
                if (l.name.equalsIgnoreCase(targetName))
                {
                    id = l.id;
                    type = 1;
                    break;
                }
            }
        }
        else if (dialog.hueTypeBox.getValue().equalsIgnoreCase(Messages.getString("Option.Hue_type_room")))
        {
            for (HueTarget l : dialog.rooms)
            {
                if (l.name.equalsIgnoreCase(targetName))
                {
                    id = l.id;
                    type = 2;
                    break;
                }
            }
        }
        else if (dialog.hueTypeBox.getValue().equalsIgnoreCase(Messages.getString("Option.Hue_type_zone")))
        {
            for (HueTarget l : dialog.zones)
            {
                if (l.name.equalsIgnoreCase(targetName))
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
            // Integer.parseInt accepts an optional sign but rejects spaces, decimals and values
            // outside int, so " 5", "2.5" and "9999999999" all show the error. Values in range are
            // then clamped: 150 becomes 100 and -250 becomes -100.
            brightness = Integer.parseInt(dialog.brightnessField.getText());
            brightness = Math.min(100, Math.max(-100, brightness));
        }
        catch (NumberFormatException e)
        {
            Alerts.show(Messages.getString("AddHueChangeBrightnessActionStage.Message_incorrect_change_value"));
            return;
        }

        // Editing changes the same action object in place, so the owner only has to refresh its
        // display.
        if (dialog.editing)
        {
            ((HueLightAction) dialog.action).setChange(brightness);
            ((HueLightAction) dialog.action).setTargetName(dialog.lightBox.getValue());
            ((HueLightAction) dialog.action).setTargetId(id);
            ((HueLightAction) dialog.action).setTargetType(type);
            ((HueLightAction) dialog.action).setBridgeName(dialog.bridgeBox.getValue());

            if (this.owner instanceof ActionEditor)
            {
                ((ActionEditor) this.owner).refreshActions();
            }
            else if (this.owner instanceof ActionDialog)
            {
                ((ActionDialog) this.owner).refreshActions();
            }
        }
        else
        {
            final HueLightAction action = new HueLightAction();
            action.setChange(brightness);
            action.setTargetName(dialog.lightBox.getValue());
            action.setTargetId(id);
            action.setTargetType(type);
            action.setBridgeName(dialog.bridgeBox.getValue());

            if (this.owner instanceof ActionEditor)
            {
                ((ActionEditor) this.owner).addAction(action);
            }
            else if (this.owner instanceof ActionDialog)
            {
                ((ActionDialog) this.owner).addAction(action);
            }
        }

        // Reached only after a successful update or add; every failed check above returns with the
        // dialog still open.
        dialog.hide();
    }

}
