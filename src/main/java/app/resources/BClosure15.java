package app.resources;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

final class BClosure15 implements EventHandler<MouseEvent>  {

	private MainStage mainStage;

	BClosure15(MainStage mainStage) {
		this.mainStage = mainStage;
	} 
	
	@Override
	public final void handle(MouseEvent event) {
		BClosure15 self = this;
		if(event.getButton().equals(MouseButton.PRIMARY)){ 
			if(event.getClickCount() == 2){
				self.mainStage.toggleMaximized();
			}
		}
	}

}
