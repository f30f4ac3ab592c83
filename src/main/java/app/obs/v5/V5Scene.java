/*
 * Scene for the v5 plugin that keeps its scene items in a list. addSceneItem refuses a second item
 * with the same source name, ignoring case. setProgramScene sends SetCurrentProgramScene when a
 * scene name is set. Lookups by name or by id return a placeholder item with id 0 instead of null
 * on a miss. loadGroupItems attaches items under a given scene name and, for each group, records
 * and sends a request for that group's item list.
 */
package app.obs.v5;

import app.obs.websocket.ObsConnection;
import app.obs.websocket.ObsRequest;
import app.obs.websocket.ObsScene;
import app.core.logging.LogManager;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A scene of the v5 plugin with its scene items.
 *
 */
public final class V5Scene extends ObsScene {
	
	private ArrayList<SceneItem> sceneItems = new ArrayList<SceneItem>();
	
	public final void setSceneItems(ArrayList<SceneItem> items) {
		this.sceneItems = items;
	}
	
	public final ArrayList<SceneItem> getSceneItems() {
		return this.sceneItems;
	}
	
	//-------------------------------------------
	
	public final boolean addSceneItem(SceneItem item) {
			
		for(SceneItem i: this.sceneItems) {
			if(i.getSourceName().equalsIgnoreCase(item.getSourceName())) return false;
		}
		this.sceneItems.add(item);
		
		return true;
	}
	
	//-------------------------------------------
	
	@Override
	public final void setProgramScene() {
		
		if(hasSceneName()) {
			
			JSONObject scene = new JSONObject();
			scene.put("sceneName", getSceneName());
			
			ObsRequestWithData sceneRequest = new ObsRequestWithData("SetCurrentProgramScene", scene);
			
			ObsConnection.getInstance().send(sceneRequest);
		} else {
			LogManager.getInstance().logSourceError("OBS", "Failed to set current active scene. Scene is not known to Control Deck. Maybe the scene is just new and you should restart Control Deck to retrieve the latest changes. Maybe the scene has been renamed. (scene name: " + getSceneName() + ")");
		}
	}
	
	@Override
	public final SceneItem findSceneItem(String name) { 
		
		for(SceneItem item: this.sceneItems) {
			
			if(item.getSourceName().equalsIgnoreCase(name)) {
				return item;
			}
		}
		// The placeholder has id 0 and this scene's name, so callers can chain calls on the result
		// without a null check.
		return new SceneItem("Unexisting sceneitem", "unknown", 0, 0, this.getSceneName()); 
	}
	
	@Override
	public final ObsRequest createRequest() {
		return null;
	}
	
	//-------------------------------------------
	
	public final SceneItem findSceneItemById(int id) {
		
		for(SceneItem item: this.sceneItems) {
			
			if(item.getSceneItemId() == id) {
				return item;
			}
		}
		return new SceneItem("Unexisting sceneitem", "unknown", 0, 0, this.getSceneName());
	}
	
	//-------------------------------------------
	
	public final void loadGroupItems(String name, ArrayList<SceneItem> items) {
		
		for(SceneItem root: items) { 
			// Each item is reassigned to the given scene name first, even when addSceneItem then
			// refuses it as a duplicate.
			root.setSceneName(name);
			
			this.addSceneItem(root);
			
			if(root.isGroup()) {
				
				JSONObject params = new JSONObject();
				params.put("sceneName", root.getSourceName());
				
				ObsRequestWithData request = new ObsRequestWithData("GetGroupSceneItemList", params, "grouplist-" + root.getSourceName());
				
				// The tag, for example grouplist-Cams for a group named Cams, is recorded through
				// addGroupRequest before the request is sent.
				this.addGroupRequest(request.getTag());
				
				ObsConnection.getInstance().send(request);
			}
		} 
	}
	
	//-------------------------------------------
	
	public final boolean isGroupEnabled(String name) {
		
		// Only checks that a group with this name is among the items; the group's enabled state is
		// never consulted.
		for(SceneItem item: this.sceneItems) {
			
			if(item.isGroup() && item.getSourceName().equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}
}
