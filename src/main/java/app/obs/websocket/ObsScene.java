package app.obs.websocket;

import app.core.logging.LogManager;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import app.obs.v5.ObsRequestWithData;
import app.obs.v5.SceneItem;

/**
 * Basic OBS Scene Information
 */
public abstract class ObsScene {

	// Scene variables
	private String sceneName	= "";
	/**
	 * This field is replaced wholesale by setItemNames and the constructor.
	 */
	protected ArrayList<String> itemNames = new ArrayList<String>();
	
	// Holds the filters of this scene
	private ArrayList<ObsFilter> filters = new ArrayList<ObsFilter>();
	
	// The transition used for this scene
	private String transition = "";
	
	// The tags of the group item lists asked for and not answered yet
	private ArrayList<String> groupRequests = new ArrayList<String>();

	// Abstract methods
	public abstract void setProgramScene();
	public abstract ObsRequest createRequest();
	public abstract SceneItem findSceneItem(String itemName);

	/**
	 * Default constructor
	 */
	public ObsScene() {
		// sceneName starts empty, so hasSceneName() is false until setSceneName is called.
		this.itemNames = new ArrayList<String>();
	}

	/**
	 * Returns a flag indicating this scene is known to Touch Portal or not 
	 * @return True when an scene was found, false when nothing was found
	 */
	public final boolean hasSceneName() {
		// An empty name marks an unknown scene; setPreviewScene refuses to send in that case.
		return !sceneName.isEmpty();
	}	
	
	// Getters / Setters
	/**
	 * Sets the current transition to use for this scene
	 * @param transition - The transition
	 */
	public final void setTransition(String transition) {
		this.transition = transition;
	}
	
	/**
	 * Returns the selected transition
	 * @return the transition
	 */
	public final String getTransition() {
		return transition;
	}
	
	public final String getSceneName() {
		return sceneName;
	}
	
	public final void setSceneName(String sceneName) {
		this.sceneName = sceneName;
	}

	public final ArrayList<String> getItemNames() {
		// This is the live list, not a copy.
		return itemNames;
	}
	
	public final void setItemNames(ArrayList<String> names) {
		// The given list itself is stored, so later changes by the caller show up here.
		itemNames = names;
	}
	
	public final void addItemName(String name) {
		itemNames.add(name);
	}
	
	public final void setPreviewScene() {
		if(!hasSceneName()) {
			LogManager.getInstance().logSourceError("OBS", "Failed to set current scene to preview. Scene is not known to Touch Portal. Maybe the scene is just new and you should restart Touch Portal to retrieve the latest changes. Maybe the scene has been renamed. (scene name: "+ sceneName +")");
			return;
		}
		
		// OBS Websocket 5.0.0?
		if(ObsConnection.getInstance().isWebSocketV5()) {
    		JSONObject pObj = new JSONObject();
    		pObj.put("sceneName", sceneName);
			ObsRequestWithData request = new ObsRequestWithData("SetCurrentPreviewScene", pObj);
			ObsConnection.getInstance().sendV5Request( request );
			return;
		}
		
		// The older protocol names the parameter "scene-name".
		ObsRequest request = new ObsRequest("SetPreviewScene");
		request.setStringParam("scene-name", sceneName);
		ObsConnection.getInstance().sendRequest( request );
	}	
	
	/**
	 * Finds a filter of this scene by name (case-insensitive)
	 * @param filterName The filter name used
	 * @return The found OBS Filter object, otherwise an empty filter object
	 */
	public final ObsFilter findFilter(String filterName) {		
		// See if we can find it
		for(ObsFilter filter : filters) {
			if(filter.getFilterName().equalsIgnoreCase( filterName )) {
				return filter;
			}
		}
		// The placeholder keeps the scene name at the time of the call, and its empty filter name
		// fails hasName().
		return new ObsFilter("", sceneName);
	}
	
	/**
	 * Adds multiple new filters which are known to this scene
	 * @param newFilters
	 */
	public final void addFilters(ArrayList<ObsFilter> newFilters) {
		// Add them to this scene only when
		// we haven't added it yet.
		for(ObsFilter object : newFilters) {
			// The duplicate check is case-insensitive and also catches repeats within newFilters,
			// since the list grows as the loop runs.
			ObsFilter filter = findFilter( object.getFilterName() );
			if(!filter.hasName()) {
				filters.add ( object );
			}
		}		
	}
	
	/**
	 * Returns all OBS Filters known to us
	 * @return	all filters of this scene
	 */
	public final ArrayList<ObsFilter> getFilters() {
		return filters;
	}
	
	/**
	 * Removes the filter of the given name from the list
	 * @param name	- The filter name
	 */
	public final void removeFilter(String name) {
		// Removing through the iterator allows every case-insensitive match to be dropped without
		// a ConcurrentModificationException.
		Iterator<ObsFilter> i = filters.iterator();
		while(i.hasNext()) {
			ObsFilter f = i.next();
			if(f.getFilterName().equalsIgnoreCase( name )) {
				i.remove();
			}
		}
	}
	
	/**
	 * Adds a filter to this scene
	 * @param filterName the name of the filter to add
	 */
	public final void addFilter(String filterName) {
		// No duplicate check is done here, unlike addFilters. The filter keeps the current
		// sceneName even if it changes later.
		filters.add( new ObsFilter(filterName, sceneName) );
	}

	/**
	 * Adds a group item list request for this scene
	 * @param tag 	- The request's tag
	 */
	public final void addGroupRequest(String tag) {
		// Duplicate tags are allowed; removeGroupRequest drops only one copy at a time.
		groupRequests.add(tag);
	}
	
	/**
	 * Removes a group item list request from this scene
	 * @param tag 	- The request's tag
	 */
	public final void removeGroupRequest(String tag) {
		groupRequests.remove(tag);
	}
	
	/**
	 * Returns a flag indicating the group item list request exists or not
	 * @param tag 	- The request's tag
	 * @return	true when found, false otherwise
	 */
	public final boolean hasGroupRequest(String tag) {
		return groupRequests.contains(tag);
	}
	
}
