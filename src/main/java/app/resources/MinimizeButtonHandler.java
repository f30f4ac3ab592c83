/*
 * Iconifies the main window when its action fires; RestoreWindowTask later brings it back with
 * setIconified(false) and show.
 */
package app.resources;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class MinimizeButtonHandler implements EventHandler<ActionEvent> {
	
	private MainStage mainStage;

	MinimizeButtonHandler(MainStage mainStage) {
		this.mainStage = mainStage;
	}
	
	@Override
	public final void handle(ActionEvent event) {
		mainStage.setIconified(true);
	}

}
