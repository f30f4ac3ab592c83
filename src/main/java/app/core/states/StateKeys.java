package app.core.states;

/**
 * The ids of the states the program sets itself.
 */
public enum StateKeys {

	STREAMING_STATUS("obvitec_streaming_status", "Streaming status"),
	RECORDING_STATUS("obvitec_recording_status", "Recording status"),
	SCENE_ITEM_VISIBILITY("obvitec_scene_item_visibility_", "Source visibility");

	public final String id;
	public final String label;

	StateKeys(String id, String label) {
		this.id = id;
		this.label = label;
	}

}
