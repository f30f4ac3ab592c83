/*
 * Profile switch action for the v5 plugin. execute wraps the name as profileName in a
 * SetCurrentProfile request and sends it through the shared ObsConnection instance. Without a name
 * it only logs an error that includes the profile name.
 */
package app.obs.v5;

import app.obs.websocket.ObsConnection;
import app.obs.websocket.ObsAction;
import app.core.logging.LogManager;

import org.json.JSONObject;

public final class V5SetProfile extends ObsAction {
	
	public V5SetProfile(String value) {
		super(value);
	}
	
	@Override
	public final void execute() { 
		
		if(hasName()) {
			JSONObject profile = new JSONObject();
			profile.put("profileName", getName());
			
			ObsRequestWithData req = new ObsRequestWithData("SetCurrentProfile", profile);
			
			ObsConnection.getInstance().send(req);
		} else {
			LogManager.getInstance().logSourceError("OBS", "Failed to set current profile. The selected profile is not known to Control Deck. Please check if the profile still exists, try restarting Control Deck if the problem persists. (Profile name: " + getName() + ")");
		}
	}
}
