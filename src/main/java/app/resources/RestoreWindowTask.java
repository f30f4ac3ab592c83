/*
 * Brings the main window back from its saved state. It rebuilds mainStage.savedState from the
 * stored "main" window settings, then positions and sizes the stage and re-maximizes it if it was
 * saved maximized. Only after that does it de-iconify and show the stage, reload the current tab
 * and bind the window under windowKey and windowGroup.
 */
package app.resources;

import app.core.layout.WindowState;
import app.core.logging.LogManager;
import app.core.utilities.Pref;
import app.utils.WindowBinder;

import javafx.geometry.Rectangle2D;
import javafx.stage.Screen;

final class RestoreWindowTask implements Runnable { 
	private MainStage mainStage;

	RestoreWindowTask(MainStage mainStage) { 
		this.mainStage = mainStage;
	}

	@Override
	public final void run() {
		mainStage.savedState = new WindowState(Pref.getInstance().getWindowSettings("main"), 
				MainStage.windowKey, MainStage.windowGroup);
		
		// For example, saved bounds at x=4000 with a single 1920-pixel-wide screen meet no screen,
		// so the stage goes to (300, 100) but keeps its saved width and height.
		Rectangle2D bb = new Rectangle2D(mainStage.savedState.getX(), mainStage.savedState.getY(), 
				mainStage.savedState.getWidth(), mainStage.savedState.getHeight());
		// fall back to a default position when the saved bounds are on no screen
		if(Screen.getScreensForRectangle(bb).size()>0) {
			MainStage.stage.setX(mainStage.savedState.getX());
			MainStage.stage.setY(mainStage.savedState.getY());
		} else {
			MainStage.stage.setX(300);
			MainStage.stage.setY(100);
		}
		MainStage.stage.setWidth(mainStage.savedState.getWidth());
		MainStage.stage.setHeight(mainStage.savedState.getHeight());
				// Maximizing comes after the normal bounds are set. A missing isMax entry counts
				// as not maximized.
				if(mainStage.savedState.optBoolean("isMax", false)) {
					MainStage.stage.setMaximized(true);
				}
				MainStage.stage.setIconified(false);
				MainStage.stage.show();
				
				LogManager.getInstance().logDebug("System", "Restoring Touch Portal window - reloading tab content", true);
				// The tab is reloaded only once the stage is shown, and binding the window is the
				// last step.
				mainStage.loadTab(mainStage.tab);
				WindowBinder.bind(MainStage.stage, MainStage.windowKey, MainStage.windowGroup, Double.MAX_VALUE, Double.MAX_VALUE);
				LogManager.getInstance().logDebug("System", "Restoring Touch Portal window finished", true);
		
	}
}
