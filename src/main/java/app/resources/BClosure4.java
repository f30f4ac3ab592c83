package app.resources;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class BClosure4 implements EventHandler<ActionEvent> {
	
	private MainStage mainStage;

	BClosure4(MainStage mainStage) {
		this.mainStage = mainStage;
	}
	
	@Override
	public final void handle(ActionEvent event) {
		BClosure4 self = this;
		self.mainStage.setIconified(true);
	}

}
