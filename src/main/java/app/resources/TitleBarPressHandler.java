/*
 * Records where the title bar was grabbed so that TitleBarDragHandler can keep that point under
 * the cursor. Off macOS, pressing on a maximized window first restores it and re-anchors the grab
 * at the window's horizontal middle, keeping the vertical grab point as pressed.
 */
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
		// dragging a maximized window restores it with the cursor centred horizontally
		if(!FeatureFlags.isMacOs() && mainStage.isMaximized()) {
			double screenX = MouseInfo.getPointerInfo().getLocation().x;
			mainStage.toggleMaximized();
			// Example: with windowWidth 800 and the pointer at x=1000, the offset is 400, so the
			// restored stage starts at x=600.
			mainStage.dragOffsetX = mainStage.windowWidth*0.5;
			mainStage.dragOffsetY = event.getSceneY();
			MainStage.stage.setX(screenX - mainStage.dragOffsetX);
		} else {
			mainStage.dragOffsetX = event.getSceneX();
			mainStage.dragOffsetY = event.getSceneY();
		}
	}

}
