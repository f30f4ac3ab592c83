/*
 * Toggles the maximized state on a primary-button double click on the title bar. Single clicks,
 * triple clicks and other buttons are ignored.
 */
package app.resources;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

final class TitleBarClickHandler implements EventHandler<MouseEvent>  {

	private MainStage mainStage;

	TitleBarClickHandler(MainStage mainStage) {
		this.mainStage = mainStage;
	} 
	
	@Override
	public final void handle(MouseEvent event) {
		if(event.getButton().equals(MouseButton.PRIMARY)){ 
			if(event.getClickCount() == 2){
				mainStage.toggleMaximized();
			}
		}
	}

}
