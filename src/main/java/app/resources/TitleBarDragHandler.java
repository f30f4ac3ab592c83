package app.resources;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

final class TitleBarDragHandler implements EventHandler<MouseEvent> {

	private MainStage mainStage;

	TitleBarDragHandler(MainStage mainStage) {
		this.mainStage = mainStage;
	} 
	
	@Override
	public final void handle(MouseEvent event) {
		TitleBarDragHandler self = this;
		MainStage.stage.setX(event.getScreenX() - self.mainStage.dragOffsetX);
		MainStage.stage.setY(event.getScreenY() - self.mainStage.dragOffsetY);
	}

}
