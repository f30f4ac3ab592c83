package app.resources;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

final class BClosure10 implements EventHandler<MouseEvent> {

	private MainStage mainStage;

	BClosure10(MainStage mainStage) {
		this.mainStage = mainStage;
	} 
	
	@Override
	public final void handle(MouseEvent event) {
		BClosure10 self = this;
		MainStage.stage.setX(event.getScreenX() - self.mainStage.dragOffsetX);
		MainStage.stage.setY(event.getScreenY() - self.mainStage.dragOffsetY);
	}

}
