/*
 * Scene collection switch for the v4 plugin. When hasName holds, load sends
 * SetCurrentSceneCollection with the name under sc-name through the shared ObsConnection instance.
 * Otherwise it logs an error naming the collection. Nothing is returned or awaited.
 */
package app.obs.v4;

import app.core.logging.LogManager;
import app.obs.websocket.ObsConnection;
import app.obs.websocket.ObsRequest;
import app.obs.websocket.ObsResource;

public final class V4SetSceneCollection extends ObsResource {

	public V4SetSceneCollection(String value) {
		super(value);
	}
	
	@Override
	public final void load() {
		
		if(hasName()) {
			ObsRequest request = new ObsRequest("SetCurrentSceneCollection");
			request.setStringParam("sc-name", getName());
			
			ObsConnection.getInstance().send(request);
		} else {
			LogManager.getInstance().logSourceError("OBS", "Failed to set current Scene Collection. The selected scene collection is not known to Control Deck. Please check if the scene collection still exists, try restarting Control Deck if the problem persists. (Scene Collection name: " + getName() + ")");
		}
	}
}
