/*
 * Profile switch action for the v4 plugin. When hasName holds, execute sends SetCurrentProfile
 * with the name as profile-name through the shared ObsConnection instance. Otherwise it logs an
 * error that includes the profile name.
 */
package app.obs.v4;

import app.obs.websocket.ObsConnection;
import app.obs.websocket.ObsAction;
import app.obs.websocket.ObsRequest;
import app.core.logging.LogManager;

public final class V4SetProfile extends ObsAction {
	
	public V4SetProfile(String value) {
		super(value);
	}
	
	@Override
	public final void execute() { 
		
		if(hasName()) {
			ObsRequest request = new ObsRequest("SetCurrentProfile");
			request.setStringParam("profile-name", getName());
			
			ObsConnection.getInstance().send(request);
		} else {
			LogManager.getInstance().logSourceError("OBS", "Failed to set current profile. The selected profile is not known to Control Deck. Please check if the profile still exists, try restarting Control Deck if the problem persists. (Profile name: " + getName() + ")");
		}
		
	}
}
