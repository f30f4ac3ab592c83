/*
 * Hides the app instead of ending it when the close action fires, but acts only while mainStage
 * reports no close already in progress. It may first show a one-time hint alert, placed using the
 * window's position and size. It then detaches the panel and either un-maximizes the stage on
 * macOS or, elsewhere, iconifies it, saves the current tab and hides it.
 */
package app.resources;

import app.core.alerts.Alerts;
import app.core.utilities.Pref;
import app.frames.Messages;
import app.util.FeatureFlags;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class CloseButtonHandler implements EventHandler<ActionEvent> {
	
	private MainStage mainStage;

	CloseButtonHandler(MainStage mainStage) {
		this.mainStage = mainStage;
	}
	
	@Override
	public final void handle(ActionEvent event) {
		if(!mainStage.closeInProgress.get()) {
			mainStage.closeInProgress.set(false);
			// The hint shows while this preference is true and is cleared straight after, so later
			// closes skip the alert.
			if (Pref.getInstance().isCloseHintShown()) {
				
				 Alerts.show(
						 Messages.get("MainStage.first_time_close_title"),
						 Messages.get("MainStage.first_time_close_body"),
						 mainStage.getX(),
						 mainStage.getY(),
						 mainStage.getWidth(),
						 mainStage.getHeight());
				
				 Pref.getInstance().setCloseHintShown(false);
			}
			mainStage.detachPanel();
			// On macOS the stage stays shown and is only un-maximized; on other systems the tab is
			// saved before the stage is hidden.
			if(FeatureFlags.isMacOs()) {
				mainStage.setMaximized(false);
			} else {
				mainStage.setIconified(true);
				mainStage.saveTab(mainStage.tab);
				mainStage.hide();
			}
		}
	}

}
