/*
 * Scene for the v4 plugin. setProgramScene sends SetCurrentScene with the scene name, and
 * createRequest builds a GetSourceFilters request for the scene. When hasSceneName is false, both
 * log an error instead, and createRequest then returns null. Scene items are not tracked here, so
 * findSceneItem returns null.
 */
package app.obs.v4;

import app.core.logging.LogManager;
import app.obs.v5.SceneItem;
import app.obs.websocket.ObsConnection;
import app.obs.websocket.ObsRequest;
import app.obs.websocket.ObsScene;

/**
 * This class represents an OBS-Scene
 */

public final class V4Scene extends ObsScene {
	
	@Override
	public final void setProgramScene() {		
		
		if(hasSceneName()) {
			ObsRequest sceneRequest = new ObsRequest("SetCurrentScene", 124);
			sceneRequest.setStringParam("scene-name", getSceneName());
			
			ObsConnection.getInstance().send(sceneRequest);
		} else {
			LogManager.getInstance().logSourceError("OBS", "Failed to set current active scene. Scene is not known to Control Deck. Maybe the scene is just new and you should restart Control Deck to retrieve the latest changes. Maybe the scene has been renamed. (scene name: " + getSceneName() + ")");
		}
	}
	
	@Override
	public final SceneItem findSceneItem(String name) {
		return null;
	}

	@Override
	public final ObsRequest createRequest() {
		
		if(hasSceneName()) {
			
			ObsRequest request = new ObsRequest("GetSourceFilters", 109);
			request.setStringParam("sourceName", getSceneName());
			
			return request;
		}
		
		LogManager.getInstance().logSourceError("OBS", "Could not retrieve filters for this source. The source is empty.");
		return null;
	}
	
	/**
	 * Removes only the first case-insensitive match; the break ends the loop right after the list
	 * is modified, so iteration never continues over the changed list.
	 */
	public final void removeItemName(String name) {
		
		for(String i: this.itemNames) {
			if(i.equalsIgnoreCase(name)) {
				this.itemNames.remove(i);
				break;
			}
		}
	}
}
