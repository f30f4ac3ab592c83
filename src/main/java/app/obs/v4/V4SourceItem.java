/*
 * Source input for the v4 plugin that turns the ObsInput operations into v4 requests sent through
 * ObsConnection. Filter listing and the volume query first check that the source has a name, and
 * the two visibility calls also need a non-empty scene. When a check fails, the method logs an
 * error instead. Mute is not supported and only logs. Filters are kept locally in the inherited
 * filters list.
 */
package app.obs.v4;

import app.core.logging.LogManager;
import app.util.AppUtils;
import app.obs.websocket.ObsConnection;
import app.obs.websocket.ObsFilter;
import app.obs.websocket.ObsInput;
import app.obs.websocket.ObsRequest;

import java.util.Iterator;

/**
 * This is the V4 plugin version of the source item.
 *
 */
public final class V4SourceItem extends ObsInput {
	
	public V4SourceItem(String name) {
		super(name);
	}
	
	public V4SourceItem(String name, String type, String kind) {
		super(name, type, kind);
	}
	
	@Override
	protected final ObsRequest createRequest() {
		
		if(hasName()) {
			
			ObsRequest request = new ObsRequest("GetSourceFilters", 108);
			request.setStringParam("sourceName", getName());
			
			return request;
		}
		
		LogManager.getInstance().logSourceError("OBS", "Could not retrieve filters for this source. The source is empty.");
		return null;
	}

	@Override
	protected final void requestMute(boolean mute) {
		
		LogManager.getInstance().logSourceError("OBS", "This function is not available for V4 of the OBS Websocket plugin, use the V5.");
	}
	
	
	//-------------------------------------------
	
	@Override
	protected final void requestVolume(boolean state) {
		
		if(hasName()) {
			
			// The volume is requested in decibels; the state argument plays no part in the
			// request.
			ObsRequest req = new ObsRequest("GetVolume", 1020);
			req.setStringParam("source", this.getName());
			req.setBooleanParam("useDecibel", true);
			ObsConnection.getInstance().sendQuery(req);
		} else {
			LogManager.getInstance().logSourceError("OBS", "Failed to set volume of source. Source is not known to Control Deck");
		}
	} 
	
	/**
	 * 
	 * @param scene - The specified scene/group name
	 */
	@Override
	public final void toggleVisibility(String scene) {
		
		if(hasName() && !AppUtils.isEmpty(scene)) {
			
			// Toggling sends a GetSceneItemProperties read for the item rather than setting
			// visibility; no visible flag is written in this method.
			ObsRequest r = new ObsRequest("GetSceneItemProperties", 110);
			r.setStringParam("scene-name", scene);
			r.setStringParam("item", this.getName());
			
			ObsConnection.getInstance().send(r);
		} else {
			LogManager.getInstance().logSourceError("OBS", "Could not toggle visibility of this source. (Scene name: " + scene + ") (Source name: " + this.getName() + ")");
		}
	}
	
	@Override
	public final void setVisibility(String scene, boolean enabled) {
		
		if(hasName() && !AppUtils.isEmpty(scene)) {
			
			// Writes the visible flag directly for the named item in the given scene.
			ObsRequest r = new ObsRequest("SetSceneItemProperties");
			r.setStringParam("scene-name", scene);
			r.setStringParam("item", this.getName());
			r.setBooleanParam("visible", enabled);
			
			ObsConnection.getInstance().send(r);
		} else {
			LogManager.getInstance().logSourceError("OBS", "Could not set visibility of this source. (Scene name: " + scene + ") (Source name: " + this.getName() + ") (State: " + enabled + ")");
		}
	}
	
	@Override
	protected final void addFilter(String filter) {
		// Adds without a duplicate check, unlike SceneItem.addFilter, so the same filter name can
		// be stored twice.
		filters.add(new ObsFilter(filter, this.getName()));
	}
	
	@Override
	protected final void removeFilter(String filter) {
		
		Iterator<ObsFilter> it = this.filters.iterator();
		while(it.hasNext()) {
			// Removes every case-insensitive match; removing through the iterator keeps the loop
			// valid while the list shrinks.
			if(it.next().getFilterName().equalsIgnoreCase(filter)) it.remove();
		}
	}
}
