/*
 * Refills lightBox with the target names of the chosen kind from the stage's lists, then blanks
 * its value so a name from the previous kind cannot stay selected.
 */
package app.hue.ui;

import app.frames.Messages;
import app.integrations.hue.HueTarget;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class TypeSelectHandler implements EventHandler<ActionEvent>
{

    private AddHueLightStage dialog;

    TypeSelectHandler(AddHueLightStage dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void handle(ActionEvent event)
    {
        // Because the box is cleared first, a value matching none of the labels leaves lightBox
        // with no entries.
        dialog.lightBox.getItems().clear();
        // The value is compared, ignoring case, with the same localized labels that resetOptions
        // added. It must not be null, which BridgeSelectHandler checks before firing this handler.
        if (dialog.hueTypeBox.getValue().equalsIgnoreCase(Messages.getString("Option.Hue_type_light")))
        {
            for (HueTarget l : dialog.lights)
            {
                dialog.lightBox.getItems().add(l.name);
            }
            dialog.lightBox.setValue("");
        }
        if (dialog.hueTypeBox.getValue().equalsIgnoreCase(Messages.getString("Option.Hue_type_room")))
        {
            for (HueTarget l : dialog.rooms)
            {
                dialog.lightBox.getItems().add(l.name);
            }
            dialog.lightBox.setValue("");
        }
        if (dialog.hueTypeBox.getValue().equalsIgnoreCase(Messages.getString("Option.Hue_type_zone")))
        {
            for (HueTarget l : dialog.zones)
            {
                dialog.lightBox.getItems().add(l.name);
            }
            dialog.lightBox.setValue("");
        }
    }

}
