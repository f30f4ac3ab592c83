/*
 * Runs the icon pack import against the shared main stage when the action fires. It shows a
 * success alert only when the import returns a non-null result; a null result shows nothing.
 */
package app.resources;

import app.core.alerts.Alerts;
import app.frames.Messages;
import app.util.AppUtils;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class ImportIconPackHandler implements EventHandler<ActionEvent> {

	ImportIconPackHandler(MainStage mainStage) {
	}
	
	@Override
	public final void handle(ActionEvent event) {
		if(AppUtils.importIconPack(MainStage.stage)!=null) {
			Alerts.show(Messages.get("SettingsStage.import_icon_pack_succesful"));
		};
	}

}
