package app.resources;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class BClosure3 implements EventHandler<ActionEvent> {
	
	private MainStage mainStage;

	BClosure3(MainStage mainStage) {
		this.mainStage = mainStage;
	}
	
	@Override
	public final void handle(ActionEvent event) {
		BClosure3 self = this;
		self.mainStage.toggleMaximized();
	}

}
