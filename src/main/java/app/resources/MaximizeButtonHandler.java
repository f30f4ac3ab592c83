/*
 * Toggles the main window between maximized and normal size when its action fires, leaving the
 * state change to mainStage.
 */
package app.resources;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class MaximizeButtonHandler implements EventHandler<ActionEvent> {
	
	private MainStage mainStage;

	MaximizeButtonHandler(MainStage mainStage) {
		this.mainStage = mainStage;
	}
	
	@Override
	public final void handle(ActionEvent event) {
		mainStage.toggleMaximized();
	}

}
