package app.resources;

import app.util.FeatureFlags;

import java.awt.MouseInfo;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

final class TitleBarPressHandler implements EventHandler<MouseEvent>  {

	private MainStage mainStage;

	TitleBarPressHandler(MainStage mainStage) {
		this.mainStage = mainStage;
	} 
	
	@Override
	public final void handle(MouseEvent event) {
		TitleBarPressHandler self = this;
		// dragging a maximized window restores it with the cursor centred horizontally
		if(!FeatureFlags.isMacOs() && self.mainStage.isMaximized()) {
			double screenX = MouseInfo.getPointerInfo().getLocation().x;
			self.mainStage.toggleMaximized();
			self.mainStage.dragOffsetX = self.mainStage.windowWidth*0.5;
			self.mainStage.dragOffsetY = event.getSceneY();
			MainStage.stage.setX(screenX - self.mainStage.dragOffsetX);
		} else {
			self.mainStage.dragOffsetX = event.getSceneX();
			self.mainStage.dragOffsetY = event.getSceneY();
		}
	}

}
