package app.obs.websocket;

import app.core.logging.LogManager;
import app.core.settings.Settings;

import java.util.ArrayList;

import org.json.JSONObject;

import app.obs.v5.ObsRequestWithData;

/**
 * Represents an OBS Input entity
 */
public abstract class ObsInput {

	private String	name = "";
	private String 	inputKind = "";
	private double	volumeDb = 0.0;		// The device's actual volume (in Db)
	/**
	 * Stays empty until setLastRequestId is called.
	 */
	private String	lastRequestId = "";
	
	// Holds all the filters associated with this source.
	protected ArrayList<ObsFilter> filters = new ArrayList<ObsFilter>();
	
	public ObsInput(String name) {
		filters = new ArrayList<ObsFilter>();
		this.name = name;
		this.inputKind = "";
		volumeDb = 0;
	}
	
	/**
	 * Represents an OBS Input
	 * @param name	The input name
	 * @param type The source type (unused)
	 * @param inputKind The input kind
	 */
	public ObsInput(String name, String type, String inputKind) {
		// The type argument is ignored, and volumeDb keeps its default of 0.0.
		this.name = name;
		this.inputKind = inputKind;
	}

	@Override
	public String toString() {
		return this.name;
	}
	
	/**
	 * Returns a flag indicating this source is known to Touch Portal or not 
	 * @return True when an sources was found, false when nothing was found
	 */
	protected final boolean hasName() {
		return !this.name.isEmpty();
	}

	/**
	 * Sets the volume level of this source
	 * @param newLevel The new source volume level
	 */
	public final void setVolume(double newLevel) {
		
		if(!hasName()) {
			LogManager.getInstance().logSourceError("OBS", "Failed to set volume of source. Source is not known to Touch Portal");
			return;
		}
		
		// OBS Websocket 5.0.x?
		if(ObsConnection.getInstance().isWebSocketV5()) {
    		JSONObject pObj = new JSONObject();
    		pObj.put("inputName", name);
    		// newLevel is scaled by 100 into a fader position and then mapped to dB. For example,
    		// 0.5 becomes position 50.
    		pObj.put("inputVolumeDb", faderPositionToDb(100.0*newLevel));
			ObsRequestWithData request = new ObsRequestWithData("SetInputVolume", pObj);
			ObsConnection.getInstance().sendV5Request( request );
			return;
		}
		
		// Older obs-websocket
		ObsRequest request = new ObsRequest("SetVolume");
		request.setStringParam("source", name);
		// The older protocol gets newLevel unscaled and without useDecibel, unlike setVolumeDb.
		request.setParam("volume", newLevel);
		ObsConnection.getInstance().sendRequest( request );
	}	
	
	/**
	 * Sets the volume of this source from a fader position, sent in DB
	 * @param newLevel The new fader position (0 - 100)
	 */
	public final void setVolumeDb(double newLevel) {
		
		if(!hasName()) {
			LogManager.getInstance().logSourceError("OBS", "Failed to set volume of source. Source is not known to Touch Portal");
			return;
		}
		
		// Despite its name, faderValue is in dB, and both protocols receive that same dB value.
		double faderValue = faderPositionToDb(newLevel);

		// OBS Websocket 5.0.x?
		if(ObsConnection.getInstance().isWebSocketV5()) {
    		JSONObject pObj = new JSONObject();
    		pObj.put("inputName", name);
    		pObj.put("inputVolumeDb", faderValue);
			ObsRequestWithData request = new ObsRequestWithData("SetInputVolume", pObj);
			ObsConnection.getInstance().sendV5Request( request );
			return;
		}
		
		// Older obs-websocket
		ObsRequest request = new ObsRequest("SetVolume");
		request.setStringParam("source", name);
		request.setParam("volume", faderValue);
		request.setBooleanParam("useDecibel", true);
		ObsConnection.getInstance().sendRequest( request );	
    }
	
	// Getters / Setters
	public final String getName() {
		return name;
	}
	
	public final String getInputKind() {
		return inputKind;
	}
	
	/**
	 * Saves the volume in DB
	 * @param level 	The volume level in Db 
	 */
	public final void saveVolumeDb(double level) {
		this.volumeDb = level;
		// The fader position (0 - 100) is stored, not the dB value, while volumeDb itself stays in
		// memory for adjustVolume.
		Settings.getInstance().setValue(volumeStorageKey(), dbToFaderPosition(volumeDb), true);
	}
	
	/**
	 * Saves the volume value. You can obtain this value via the
	 * get volume action. Do not confuse this with the moving fader value.
	 * @param level The new volume as a linear multiplier
	 */
	public final void saveVolume(double level) {
		// The clamp keeps log10 away from zero and negative input, which would give -Infinity or
		// NaN. The floor of 1e-7 maps to 20 * -7 = -140 dB.
		if(level < 0.0000001)
			level = 0.0000001;
		// Example: level 1.0 gives 0 dB, and level 0.5 gives about -6.02 dB.
		this.volumeDb = 20.0 * Math.log10(level);
		Settings.getInstance().setValue(volumeStorageKey(), dbToFaderPosition(volumeDb), true);
	}
	
	private String volumeStorageKey() {
		// The key is built from the input name, so inputs with equal names share one stored value.
		return "obs_source_volume_" + this.name;
	}
	
	/**
	 * Adjusts the the levelDb in given steps
	 * @param stepSizeDb The step size on the fader scale
	 */
	public final void adjustVolume(double stepSizeDb) {
		
		if(!hasName()) {
			LogManager.getInstance().logSourceError("OBS", "Failed to set volume of source. Source is not known to Touch Portal");
			return;
		}
		
		// We're using a fader (like) representation
		double faderPosition = dbToFaderPosition(volumeDb);
		// volumeDb is left unchanged here; only saveVolume and saveVolumeDb update it.
		double adjustedLevel = faderPositionToDb(faderPosition + stepSizeDb);
	
		// OBS Websocket 5.0.x?
		if(ObsConnection.getInstance().isWebSocketV5()) {
    		JSONObject pObj = new JSONObject();
    		pObj.put("inputName", name);
    		pObj.put("inputVolumeDb", adjustedLevel);
			ObsRequestWithData request = new ObsRequestWithData("SetInputVolume", pObj);
			ObsConnection.getInstance().sendV5Request( request );
			return;
		}		
		
		ObsRequest request = new ObsRequest("SetVolume");
		request.setStringParam("source", name);
		request.setParam("volume", adjustedLevel);
		request.setBooleanParam("useDecibel", true);
		ObsConnection.getInstance().sendRequest( request );
	}
	
	// Converts a level in Db to a fader position (0 - 100),
	// interpolating linearly between steps of 12.5
	private static double dbToFaderPosition(double levelDb) {
		// Expects FADER_DB_VALUES in ascending dB order, with each neighbouring pair spanning 12.5
		// fader units.
		int index = 0;
        // The scan stops at the first entry not below levelDb. index ends on the last entry below
        // it, or stays 0 if there is none.
        for (int i = 0; i < ObsConnection.FADER_DB_VALUES.length && ObsConnection.FADER_DB_VALUES[i] < levelDb; i++) {
            index = i;
        }
        double thisValue = ObsConnection.FADER_DB_VALUES[index];
        // index reaches the last entry only when levelDb is above every entry, and that clamps to
        // 100.
        if (index + 1 >= ObsConnection.FADER_DB_VALUES.length) {
            return 100;
        }
        double dbDiff = thisValue - ObsConnection.FADER_DB_VALUES[index + 1];
        double localDbDiff = thisValue - levelDb;
        double localPosPct = (localDbDiff / dbDiff);
        // Example: a level halfway between entries 2 and 3 gives 2 * 12.5 + 0.5 * 12.5 = 31.25. A
        // level below the first entry gives a negative fraction and so a negative position.
        return index * 12.5 + localPosPct * 12.5;
	}
	
    // Converts a fader position (0 - 100) to a level in Db,
    // interpolating linearly between steps of 12.5
	private static double faderPositionToDb(double position) {
        // index is clamped to the table bounds, so positions past the top still read a valid
        // entry.
        int index = Math.min(ObsConnection.FADER_DB_VALUES.length - 1, Math.max(0, (int) Math.floor(position / 12.5))); // Java ints truncate rather than rounding
        // Example: position 31.25 gives index 2 and localPos 6.25, halfway toward entry 3. Java's
        // % keeps the sign, so negative positions extrapolate below the first entry.
        double localPos = position % 12.5;
        double thisValue = ObsConnection.FADER_DB_VALUES[index];
        double nextValue;
        // The top index returns 0 dB directly instead of reading the table.
        if (index == ObsConnection.FADER_DB_VALUES.length - 1) {
            return 0;
        }
        nextValue = ObsConnection.FADER_DB_VALUES[index + 1];
        double dbDiff = thisValue - nextValue;
        double localDbDiff = dbDiff * (localPos / 12.5);
        return thisValue - localDbDiff;
	}
	
	/**
	 * Finds a filter of this input by name (case-insensitive)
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
		// The match is case-insensitive. When nothing matches, a filter with an empty name is
		// returned, and callers test it with hasName().
		return new ObsFilter("", this.name);
	}
	
	/**
	 * Adds multiple new filters which are known to this input
	 * @param newFilters
	 */
	public final void addFilters(ArrayList<ObsFilter> newFilters) {
		// Add them to this input only when
		// we haven't added it yet.
		for(ObsFilter object : newFilters) {
			// Names are compared case-insensitively against the growing list, so duplicates inside
			// newFilters are skipped too.
			ObsFilter filter = findFilter( object.getFilterName() );
			if(!filter.hasName()) {
				this.filters.add ( object );
			}
		}		
	}
	
	/**
	 * Returns all OBS Filters known to us
	 * @return	all filters for this source
	 */
	public final ArrayList<ObsFilter> getFilters() {
		// This is the live list, so changes made by the caller affect this input.
		return filters;
	}
	
	// Executable methods
	private void setMute(boolean shouldMute) {
		
		if(!hasName()) {
			LogManager.getInstance().logSourceError("OBS", "Could not set mute state of this source. (Mute State: "+ shouldMute +") (Source name: "+ name +")");
			return;
		}
		
		// OBS Websocket 5.0.x?
		if(ObsConnection.getInstance().isWebSocketV5()) {
    		JSONObject pObj = new JSONObject();
    		pObj.put("inputName", name);
    		pObj.put("inputMuted", shouldMute);
			ObsRequestWithData request = new ObsRequestWithData("SetInputMute", pObj);
			ObsConnection.getInstance().sendV5Request( request );
			return;
		}		
		
		ObsRequest request = new ObsRequest("SetMute");
		request.setStringParam("source", name);
		request.setFlagParam("mute", shouldMute);
		ObsConnection.getInstance().sendRequest( request );
	}
	
	/**
	 * Mutes this source
	 */
	public final void mute() {
		this.setMute(true);
	}
	
	/**
	 * Unmutes this source
	 */
	public final void unmute() {
		this.setMute(false);
	}
	
	/**
	 * Toggles the mute status of this source
	 */
	public final void toggleMute() {
		
		if(!hasName()) {
			LogManager.getInstance().logSourceError("OBS", "Could not toggle mute of this source. (Source name: "+ name +")");			
			return;
		}
		
		// OBS Websocket 5.0.x?
		if(ObsConnection.getInstance().isWebSocketV5()) {
    		JSONObject pObj = new JSONObject();
    		pObj.put("inputName", name);
			ObsRequestWithData request = new ObsRequestWithData("ToggleInputMute", pObj);
			ObsConnection.getInstance().sendV5Request( request );
			return;
		}				
		
		ObsRequest request = new ObsRequest("ToggleMute");
		request.setStringParam("source", name);
		ObsConnection.getInstance().sendRequest( request );
	}
	
	/**
	 * Stops the played media for this source
	 */
	public final void stopMedia() {
		
		if(!hasName()) {
			LogManager.getInstance().logSourceError("OBS", "Could not stop media for this source. (Source name: "+ name +")");
			return;
		}
		
		// OBS Websocket 5.0.x?
		if(ObsConnection.getInstance().isWebSocketV5()) {
			// v5 media control goes through one helper that takes the action constant.
			ObsConnection.getInstance().sendMediaInputAction( "OBS_WEBSOCKET_MEDIA_INPUT_ACTION_STOP", name );
			return;
		}				
		
		ObsRequest request = new ObsRequest("StopMedia");
		request.setStringParam("sourceName", name);
		ObsConnection.getInstance().sendRequest( request );
	}
	
	/**
	 * Plays or pauses the media for this source
	 * @param state	- The action to perform (0 = play / otherwise pause)
	 */
	public final void playPauseMedia(int state) {
		
		if(!hasName()) {
			LogManager.getInstance().logSourceError("OBS", "Could not play/pause media for this source. (Source name: "+ name +")");			
			return;
		}
		
		// OBS Websocket 5.0.x?
		if(ObsConnection.getInstance().isWebSocketV5()) {
			// State 0 plays; any other value pauses.
			if(state == 0)
				ObsConnection.getInstance().sendMediaInputAction( "OBS_WEBSOCKET_MEDIA_INPUT_ACTION_PLAY", name );
			else
				ObsConnection.getInstance().sendMediaInputAction( "OBS_WEBSOCKET_MEDIA_INPUT_ACTION_PAUSE", name );
			return;
		}				
		
		ObsRequest request = new ObsRequest("PlayPauseMedia");
		request.setStringParam("sourceName", name);
		// The older protocol receives playPause=false for state 0 and true for every other value.
		request.setBooleanParam("playPause", state == 0 ? false : true);
		ObsConnection.getInstance().sendRequest( request );
	}
	
	/**
	 * Skips to the next media for this source
	 */
	public final void nextMedia() {
		
		if(!hasName()) {
			LogManager.getInstance().logSourceError("OBS", "Could not next media for this source. (Source name: "+ name +")");			
			return;
		}
		
		// OBS Websocket 5.0.x?
		if(ObsConnection.getInstance().isWebSocketV5()) {
			ObsConnection.getInstance().sendMediaInputAction( "OBS_WEBSOCKET_MEDIA_INPUT_ACTION_NEXT", name );
			return;
		}				
		
		ObsRequest request = new ObsRequest("NextMedia");
		request.setStringParam("sourceName", name);
		ObsConnection.getInstance().sendRequest( request );		
	}
	
	/**
	 * Skips to the previous media for this source
	 */
	public final void previousMedia() {
		
		if(!hasName()) {
			LogManager.getInstance().logSourceError("OBS", "Could not previous media for this source. (Source name: "+ name +")");
			return;
		}
		
		// OBS Websocket 5.0.x?
		if(ObsConnection.getInstance().isWebSocketV5()) {
			ObsConnection.getInstance().sendMediaInputAction( "OBS_WEBSOCKET_MEDIA_INPUT_ACTION_PREVIOUS", name );
			return;
		}				
		
		ObsRequest request = new ObsRequest("PreviousMedia");
		request.setStringParam("sourceName", name);
		ObsConnection.getInstance().sendRequest( request );		
	}
	
	/**
	 * Restarts the media for this source
	 */
	public final void restartMedia() {
		
		if(!hasName()) {
			LogManager.getInstance().logSourceError("OBS", "Could not restart media for this source. (Source name: "+ name +")");
			return;
		}
		
		// OBS Websocket 5.0.x?
		if(ObsConnection.getInstance().isWebSocketV5()) {
			ObsConnection.getInstance().sendMediaInputAction( "OBS_WEBSOCKET_MEDIA_INPUT_ACTION_RESTART", name );			
			return;
		}				
		
		ObsRequest request = new ObsRequest("RestartMedia");
		request.setStringParam("sourceName", name);
		ObsConnection.getInstance().sendRequest( request );
	}	
	
	/**
	 * Sets the id of the last query sent for this input
	 * @param lastRequestId	The request id
	 */
	public final void setLastRequestId(String lastRequestId) {
		this.lastRequestId = lastRequestId;
	}
	
	/**
	 * Returns the id of the last query sent for this input
	 * @return the lastRequestId
	 */
	public final String getLastRequestId() {
		return lastRequestId;
	}
	
	// Abstract methods
	protected abstract void requestVolume(boolean state);
	protected abstract void requestMute(boolean state);
	public abstract void toggleVisibility(String scene);
	public abstract void setVisibility(String scene, boolean visible);
	protected abstract ObsRequest createRequest();	
	protected abstract void addFilter(String filter);
	protected abstract void removeFilter(String filter);
}
