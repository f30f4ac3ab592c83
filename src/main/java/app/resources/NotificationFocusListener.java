/*
 * Pauses and resumes notifications as a boolean property changes. A change from true to false
 * pauses them, and a change from false to true resumes them.
 */
package app.resources;

import app.core.notifications.NotificationCenter;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class NotificationFocusListener implements ChangeListener<Boolean> {

	NotificationFocusListener(MainStage mainStage) {
	}
	
	@Override
	public final void changed(ObservableValue<? extends Boolean> observable, Boolean old, Boolean active) {
		if(old){
			NotificationCenter.getInstance().pauseNotifications();
		}
		if(active){
			NotificationCenter.getInstance().resumeNotifications();
		}
	}

}
