/*
 * Scene collection switch for the v5 plugin. load puts the name under sceneCollectionName in a
 * SetCurrentSceneCollection request and sends it through the shared ObsConnection instance. When
 * hasName is false, nothing is sent and an error naming the collection is logged instead.
 */
package app.obs.v5;

import app.core.logging.LogManager;
import app.obs.websocket.ObsConnection;
import app.obs.websocket.ObsResource;

import org.json.JSONObject;

public final class V5SetSceneCollection extends ObsResource {
	
	public V5SetSceneCollection(String value) {
		super(value);
	}
	
	@Override
	public final void load() {
		
		if(hasName()) {
			JSONObject collection  = new JSONObject();
			collection.put("sceneCollectionName", getName());
			
			ObsRequestWithData scCollection = new ObsRequestWithData("SetCurrentSceneCollection", collection);
			
			ObsConnection.getInstance().send(scCollection);
		} else {
			LogManager.getInstance().logSourceError("OBS", "Failed to set current Scene Collection. The selected scene collection is not known to Control Deck. Please check if the scene collection still exists, try restarting Control Deck if the problem persists. (Scene Collection name: " + getName() + ")");
		}
	}
}
