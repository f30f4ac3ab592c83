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
		CloseButtonHandler self = this;
		if(!mainStage.closeInProgress.get()) {
			mainStage.closeInProgress.set(false);
			if (Pref.getInstance().isCloseHintShown()) {
				
				 Alerts.show(
						 Messages.get("MainStage.first_time_close_title"),
						 Messages.get("MainStage.first_time_close_body"),
						 self.mainStage.getX(),
						 self.mainStage.getY(),
						 self.mainStage.getWidth(),
						 self.mainStage.getHeight());
				
				 Pref.getInstance().setCloseHintShown(false);
			}
			self.mainStage.detachPanel();
			if(FeatureFlags.isMacOs()) {
				self.mainStage.setMaximized(false);
			} else {
				self.mainStage.setIconified(true);
				self.mainStage.saveTab(self.mainStage.tab);
				self.mainStage.hide();
			}
		}
	}

}
