/*
 * Source input for the v5 plugin. The volume and mute queries wrap the input name in a
 * GetInputVolume or GetInputMute request, record the request key as the last request id and send
 * the request with sendQuery. setVisibility looks up the item's id in the named scene and sends
 * SetSceneItemEnabled. Filter listing returns null, and adding or removing a filter only logs.
 */
package app.obs.v5;

import app.core.logging.LogManager;
import app.util.AppUtils;
import app.obs.websocket.ObsConnection;
import app.obs.websocket.ObsInput;
import app.obs.websocket.ObsRequest;

import org.json.JSONObject;

/**
 * This class represents an OBS-Source item
 *
 */
public final class V5SourceItem extends ObsInput {
	
	public V5SourceItem(String name, String type, String kind) {
		super(name, type, kind);
	}
	
	//-------------------------------------------
	
	@Override
	protected final ObsRequest createRequest() {
		return null;
	}
	
	//-------------------------------------------
	
	@Override
	protected final void requestVolume(boolean state) {
		
		if(hasName()) {
			
			JSONObject request = new JSONObject();
			request.put("inputName", this.getName());
			
			ObsRequestWithData volumeRequest = new ObsRequestWithData("GetInputVolume", request);
			// The key is recorded before sendQuery, so the last request id refers to the newest
			// query sent from this input.
			this.setLastRequestId(volumeRequest.getKey());
			
			ObsConnection.getInstance().sendQuery(volumeRequest);
		} else {
			LogManager.getInstance().logSourceError("OBS", "Failed to set volume of source. Source is not known to Control Deck");
		}
	} 
	
	@Override
	protected final void requestMute(boolean state) {
		
		if(hasName()) {
			
			JSONObject request = new JSONObject();
			request.put("inputName", this.getName());
			
			ObsRequestWithData muteRequest = new ObsRequestWithData("GetInputMute", request);
			// Mute shares the last request id slot with volume, so a mute query replaces the key
			// of an earlier volume query.
			this.setLastRequestId(muteRequest.getKey());
			
			ObsConnection.getInstance().sendQuery(muteRequest);
		} else {	
			LogManager.getInstance().logSourceError("OBS", "Failed to request mute state for source. Source is not valid");
		}
	}
	
	@Override
	public final void toggleVisibility(String scene) {
		
		if(!hasName() || AppUtils.isEmpty(scene)) {
			LogManager.getInstance().logSourceError("OBS", "Could not toggle visibility of this source. (Scene name: " + scene + ") (Source name: " + this.getName() + ")");
		}
	}
	
	@Override
	public final void setVisibility(String scene, boolean enabled) {
		
		if(hasName() && !AppUtils.isEmpty(scene)) {
			
			JSONObject request = new JSONObject();
			request.put("sceneName", scene);
			// The scene item id is looked up by this source's name in the scene the connection
			// returns for the given scene name; with a V5Scene, a missing item gives id 0.
			request.put("sceneItemId", ObsConnection.getInstance().getScene(scene).findSceneItem(this.getName()).getSceneItemId());
			request.put("sceneItemEnabled", enabled);
			
			ObsConnection.getInstance().send(new ObsRequestWithData("SetSceneItemEnabled", request));
		} else {
			LogManager.getInstance().logSourceError("OBS", "Could not set visibility of this source. (Scene name: " + scene + ") (Source name: " + this.getName() + ") (State: " + enabled + ")");
		}
	}
	
	@Override
	protected final void addFilter(String filter) {
		LogManager.getInstance().logSourceError("OBS", "Not implemented for v5 plugin. (Add new filter)");
	}
	
	@Override
	protected final void removeFilter(String filter) {
		LogManager.getInstance().logSourceError("OBS", "Not implemented for v5 plugin. (RRemove existing filter)");
	}
}
