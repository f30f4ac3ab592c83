/*
 * Opens a window through AppUtils whenever its action fires, passing the shared static main stage.
 */
package app.resources;

import app.util.AppUtils;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class OpenWindowHandler implements EventHandler<ActionEvent> {

	OpenWindowHandler(MainStage mainStage) {
	}
	
	@Override
	public final void handle(ActionEvent event) {
		AppUtils.openWindow(MainStage.stage);
	}

}
