package app.actions.streaming.slobs;

import app.core.alerts.Alerts;
import app.core.paths.actions.Action;
import app.frames.Messages;
import app.meltato.AddSourceVisibilityEventFrame;


/**
 * The event "when an Obvitec Desktop source is shown or hidden": it fires when
 * the source's visibility state (sceneName) takes the chosen value. Its
 * catalogue entry opens the dialog that builds it.
 */
public final class SourceEvent extends Action {

	public static final String TYPE = "SLOBS_SOURCE_VISIBILITY_EVENT";

	static {
		Alerts.registerEditor(TYPE, (action, stage) -> new AddSourceVisibilityEventFrame(stage, null).show());
	}

	public SourceEvent() {
		putProperty("kActionType", TYPE);
		putProperty("kMN", Messages.get("AddSlobsSourceVisibilityEvent.Title"));
		putProperty("kCI", 7);
		putProperty("kColorIndex", 7);
		putProperty("kIsEvent", true);
		putDefault("sceneName", "");
		putDefault("visibilityType", "");
		putDefault("enabled", false);
		putDefault("description", "");
	}

	public void setSceneName(String sceneName) {
		setProperty("sceneName", sceneName);
	}

	public void setVisibilityType(String visibilityType) {
		setProperty("visibilityType", visibilityType);
	}

	public void setEnabled(boolean enabled) {
		setProperty("enabled", enabled);
	}

	public void setDescription(String description) {
		setProperty("description", description);
	}

	@Override
	public boolean firesOn(String stateId, String value) {
		return getProperty("sceneName").equals(stateId) && getProperty("visibilityType").equals(value);
	}

	@Override
	public String getSummary() {
		return getProperty("description") + ": " + getProperty("visibilityType");
	}


}
