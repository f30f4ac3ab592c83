/*
 * Opens a ModalDialog over the settings frame when its button is pressed, so other app windows
 * take no input until the dialog closes.
 */
package app.gui.settings;

import app.integrations.hue.ModalDialog;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.Modality;

final class AddBridgeHandler implements EventHandler<ActionEvent> {
	private SettingsFrame owner;

	AddBridgeHandler(SettingsFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void handle(ActionEvent event) {
		SettingsFrame frame = this.owner;
		ModalDialog dialog;
		(dialog = new ModalDialog(frame)).initOwner(frame);
		dialog.initModality(Modality.APPLICATION_MODAL);
		dialog.show();
	}
}
