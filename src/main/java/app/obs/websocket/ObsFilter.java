package app.obs.websocket;

import app.core.logging.LogManager;

import org.json.JSONObject;

import app.obs.v5.ObsRequestWithData;

/**
 * Holds OBS-Filter information
 */
public final class ObsFilter {

	// The name of the filter
	private String filterName;
	
	// The source to assigning this filter to
	private String sourceName;	
	
	public ObsFilter(String filterName, String sourceName) {
		this.filterName = filterName;
		this.sourceName = sourceName;
	}
	
	@Override
	public String toString() {
		return filterName;
	}
	
	/**
	 * Returns a flag indicating this filter is known to Touch Portal or not 
	 * @return True when a filter was found, false when nothing was found
	 */
	public final boolean hasName( ){
		// An empty name marks the placeholder that findFilter returns when no filter matched.
		return !filterName.isEmpty();
	}
	
	// Getters / Setters
	public final String getFilterName() {
		return filterName;
	}
	
	/**
	 * Sets the visibility of the filter to shouldBeVisible
	 * @param filterEnabled The new state of the filter
	 */
	public final void setFilterEnabled(boolean filterEnabled) {
		
		// A placeholder filter is rejected here, so nothing is sent after a failed name lookup.
		if(!hasName()) {
			LogManager.getInstance().logSourceError("OBS", "This is an unknown filter in Touch Portal. Please try again, if this persists, restart Touch Portal. (Filter name: "+ filterName +") (Source name: "+ sourceName +")");
			return;
		}
		
		// OBS Websocket 5.0.x?
		if(ObsConnection.getInstance().isWebSocketV5()) {
    		JSONObject pObj = new JSONObject();
    		pObj.put("sourceName", sourceName);
    		pObj.put("filterName", filterName);
    		pObj.put("filterEnabled", filterEnabled);
			ObsRequestWithData request = new ObsRequestWithData("SetSourceFilterEnabled", pObj);
			ObsConnection.getInstance().sendV5Request( request );
			return;
		}				
		
		// The older protocol takes the same three fields as flat parameters, under a different
		// request name.
		ObsRequest request = new ObsRequest("SetSourceFilterVisibility");
		request.setStringParam("sourceName", sourceName);
		request.setStringParam("filterName", filterName);
		request.setBooleanParam("filterEnabled", filterEnabled);
		ObsConnection.getInstance().sendRequest( request );
	}
	
}
