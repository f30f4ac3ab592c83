/*
 * Reloads the stage's target lists when a bridge is picked and, if a kind is already chosen, fires
 * the kind handler again so lightBox lists the new bridge's names.
 */
package app.hue.ui;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class BridgeSelectHandler implements EventHandler<ActionEvent>
{

    private AddHueLightStage dialog;

    BridgeSelectHandler(AddHueLightStage dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void handle(ActionEvent event)
    {
        dialog.loadLights(dialog.bridgeBox.getValue());
        // list the new bridge's targets
        if (dialog.hueTypeBox.getValue() != null)
        {
            dialog.hueTypeBox.fireEvent(new ActionEvent());
        }
    }

}
