/*
 * Maps key presses on the main window to upgrade panel hooks and to window opening. The modifier
 * is Ctrl, or Command (meta) on macOS. Ctrl+A, Ctrl+C and Ctrl+V call the panel's hide, resize and
 * focus hooks, and Ctrl+B opens a window. Escape calls attach and Delete or Backspace calls
 * detach, with no modifier needed.
 */
package app.resources;

import app.util.AppUtils;
import app.util.FeatureFlags;

import javafx.event.EventHandler;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

final class ShortcutKeyHandler implements EventHandler<KeyEvent> {

	private MainStage mainStage;

	ShortcutKeyHandler(MainStage mainStage) {
		this.mainStage = mainStage;
	} 
	
	@Override
	public final void handle(KeyEvent event) {
		
		UpgradePanel upgradePanel = mainStage.getUpgradePanel();
		boolean control = event.isControlDown();
		// macOS shortcuts use the command key
		if(FeatureFlags.isMacOs()) {
			control = event.isMetaDown();
		}
		
		if(event.getCode()==KeyCode.A && control && upgradePanel!=null) {
			upgradePanel.onHide();
		}
		
		
		// Ctrl+B is the only shortcut that still works when getUpgradePanel returns null.
		if(event.getCode()==KeyCode.B && control) {
			AppUtils.openWindow(mainStage.stage);
		}
		
		if(event.getCode()==KeyCode.C && control && upgradePanel!=null) {
			upgradePanel.onResize();
		}
		
		if(event.getCode()==KeyCode.V && control && upgradePanel!=null) {
			upgradePanel.onFocus();
		}
		
		if(event.getCode()==KeyCode.ESCAPE && upgradePanel!=null) {
			upgradePanel.onAttach();
		}
		
		if((event.getCode()==KeyCode.DELETE ||
				event.getCode()==KeyCode.BACK_SPACE) && 
					upgradePanel!=null) {
			upgradePanel.onDetach();
		}
		
		// Every key event is consumed, whether it matched or not, so none travels on to later
		// handlers.
		event.consume();
	}

}
