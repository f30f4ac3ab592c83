package app.resources;

import app.util.AppUtils;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class BClosure7 implements EventHandler<ActionEvent> {

	BClosure7(MainStage mainStage) {
	}
	
	@Override
	public final void handle(ActionEvent event) {
		AppUtils.openWindow(MainStage.stage);
	}

}
