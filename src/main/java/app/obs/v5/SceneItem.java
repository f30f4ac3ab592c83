/*
 * Holds one v5 scene item, with its source name, numeric item id and owning scene, plus a local
 * list of its filters. queryEnabled, enable and disable send GetSceneItemEnabled or
 * SetSceneItemEnabled keyed by scene name and item id, so the scene name must be correct before
 * they are called; V5Scene.loadGroupItems sets it for the items it loads. createFilterListRequest
 * only builds its request and leaves sending to the caller. Filter lookups and removals match
 * names while ignoring case.
 */
package app.obs.v5;

import app.obs.websocket.ObsConnection;
import app.obs.websocket.ObsFilter;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * A scene item of the v5 plugin together with its filters.
 *
 */
public final class SceneItem {
	
	private String sourceName;
	private int sceneItemId;
	private String sceneName;
	private boolean enabledFlag = false;
	private boolean group = false;
	
	private ArrayList<ObsFilter> filters = new ArrayList<ObsFilter>();
	
	public SceneItem(String name, String type, int sceneItemId, int id, String scene) {
		
		this.sourceName = name;
		this.sceneItemId = sceneItemId;
		this.sceneName = scene;
	}
	
	public final String getSourceName() {
		return this.sourceName;
	}
	
	//-------------------------------------------
	
	public final int getSceneItemId() {
		return this.sceneItemId;
	}
	
	//-------------------------------------------
	
	public final void setSceneName(String s) {
		this.sceneName = s;
	}
	
	public final void queryEnabled() {
		
		// The tag differs for each item and scene pair; for example, item 7 in scene Main gives
		// meltaTo-7-Main.
		String callback = "meltaTo-" + this.sceneItemId + "-" + this.sceneName;
		
		JSONObject state = new JSONObject();
		state.put("sceneName", sceneName);
		state.put("sceneItemId", this.sceneItemId);
		
		ObsRequestWithData sourceRq = new ObsRequestWithData("GetSceneItemEnabled", state, callback);
		ObsConnection.getInstance().send(sourceRq);
	}
	
	//-------------------------------------------
	
	public final void disable() {
		
		JSONObject state = new JSONObject();
		state.put("sceneName", sceneName);
		state.put("sceneItemId", this.sceneItemId);
		state.put("sceneItemEnabled", false);
		
		ObsRequestWithData request = new ObsRequestWithData("SetSceneItemEnabled", state);
		ObsConnection.getInstance().send(request);
	}
	
	public final void enable() {
		
		JSONObject state = new JSONObject();
		state.put("sceneName", sceneName);
		state.put("sceneItemId", this.sceneItemId);
		state.put("sceneItemEnabled", true);
		
		ObsRequestWithData request = new ObsRequestWithData("SetSceneItemEnabled", state);
		ObsConnection.getInstance().send(request);
	}
	
	//-------------------------------------------
	
	public final ObsRequestWithData createFilterListRequest() {
		
		JSONObject params = new JSONObject();
		params.put("sourceName", sourceName);
		
		// The third argument, the source name here, fills the same slot that queryEnabled uses for
		// its callback tag.
		ObsRequestWithData rq = new ObsRequestWithData("GetSourceFilterList", params, sourceName);
		return rq;
	}
	
	//-------------------------------------------
	
	public final void setFilters(ArrayList<ObsFilter> items) {
		// Stores the given list by reference, so later addFilter and removeFilter calls also
		// change the caller's list.
		this.filters = items;
	}
	
	//-------------------------------------------
	
	public final ObsFilter findFilter(String name) {

		for(ObsFilter i: this.filters) {
			
			if(i.getFilterName().equalsIgnoreCase(name)) {
				return i;
			}
		}
		
		// On a miss, returns a placeholder filter with an empty name instead of null, so a null
		// check cannot detect absence.
		return new ObsFilter("", this.sourceName);
	}
	
	public final ArrayList<ObsFilter> getFilters() {
		return this.filters;
	}
	
	//-------------------------------------------
	
	public final void setGroup(boolean flag) {
		this.group = flag;
	}
	
	public final boolean isGroup() {
		return this.group;
	}
	
	//-------------------------------------------
	
	public final void addFilter(String id) {
		
		// Skips names already present, ignoring case, so adding Blur after blur changes nothing.
		for(ObsFilter i: this.filters) {
			if(i.getFilterName().equalsIgnoreCase(id)) return;
		}
		this.filters.add(new ObsFilter(id, this.sourceName));
	}
	
	public final void removeFilter(String id) {
		
		Iterator<ObsFilter> i = this.filters.iterator();
		while(i.hasNext()) {
			
			ObsFilter item = i.next();
			if(item.getFilterName().equalsIgnoreCase(id)) i.remove();
		} 
	}
}
