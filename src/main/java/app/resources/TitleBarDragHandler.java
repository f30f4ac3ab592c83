/*
 * Moves the main stage while the title bar is dragged, subtracting the offsets recorded by
 * TitleBarPressHandler so the grabbed point stays under the cursor.
 */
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
		MainStage.stage.setX(event.getScreenX() - mainStage.dragOffsetX);
		MainStage.stage.setY(event.getScreenY() - mainStage.dragOffsetY);
	}

}
