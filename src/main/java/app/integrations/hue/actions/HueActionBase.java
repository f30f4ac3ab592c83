package app.integrations.hue.actions;

import app.core.alerts.Alerts;
import app.core.logging.LogManager;
import app.core.model.ActionContext;
import app.core.paths.actions.Action;
import app.frames.Messages;
import app.hue.ui.AddHueLightOnOffStage;
import app.integrations.hue.HueBridge;
import app.integrations.hue.HueBridgeRegistry;

import java.util.function.Consumer;

import javafx.stage.Modality;
import javafx.stage.Stage;

import org.json.JSONObject;

/**
 * Switches a Philips Hue light, room or zone on or off. The other Hue actions
 * extend it and send their own state change to the same kind of target: a
 * light (target type 1) or a room or zone (2, 3) of a bridge found by its name.
 */
public class HueActionBase extends Action {

	static {
		Alerts.registerEditor("HUE_ON_OFF", (action, owner) -> open(new AddHueLightOnOffStage(owner, null), owner, action, dialog -> dialog.loadAction(action)));
	}

	public HueActionBase() {
		this("HUE_ON_OFF", "AddHueLightOnOffActionStage.Title");
		putDefault("on", true);
	}

	protected HueActionBase(String actionType, String menuKey) {
		putProperty("kActionType", actionType);
		putProperty("kMN", Messages.get(menuKey));
		putProperty("kCI", 15);
		putProperty("kColorIndex", 8);
		putProperty("kIsEvent", false);
		putProperty("kISC", false);
		putDefault("bridgeName", "");
		putDefault("targetId", "");
		putDefault("targetType", 1);
		putDefault("targetName", "");
	}

	/**
	 * Opens the dialog of an action, owned by the editor: empty for a new
	 * action (no bridge yet), else filled by {@code edit} before it is shown.
	 */
	protected static <T extends Stage> void open(T dialog, Stage owner, Action action, Consumer<T> edit) {
		dialog.initOwner(owner);
		dialog.initModality(Modality.WINDOW_MODAL);
		if (!((HueActionBase) action).getBridgeName().isEmpty()) {
			edit.accept(dialog);
		}
		dialog.show();
	}

	/**
	 * The state change this action sends (Hue REST API v1).
	 */
	protected JSONObject getState() {
		return new JSONObject().put("on", isOn());
	}

	@Override
	public void perform(ActionContext context) {
		HueBridge bridge = HueBridgeRegistry.findBridge(getBridgeName());
		String resource = getTargetType() == 1 ? "lights/" + getTargetId() + "/state" : "groups/" + getTargetId() + "/action";
		if (bridge == null || bridge.put(resource, getState()).isEmpty()) {
			LogManager.getInstance().logSourceError("Philips Hue", "No connection to the bridge " + getBridgeName() + ".");
		}
	}

	@Override
	public String getSummary() {
		return getTargetName() + " (" + getBridgeName() + ") " + getState();
	}


	public void setOn(boolean on) {
		setProperty("on", on);
	}

	public boolean isOn() {
		return (Boolean) getProperty("on");
	}

	public void setBridgeName(String name) {
		setProperty("bridgeName", name);
	}

	public String getBridgeName() {
		return (String) getProperty("bridgeName");
	}

	public void setTargetId(String id) {
		setProperty("targetId", id);
	}

	public String getTargetId() {
		return (String) getProperty("targetId");
	}

	public void setTargetType(int type) {
		setProperty("targetType", type);
	}

	public int getTargetType() {
		return ((Number) getProperty("targetType")).intValue();
	}

	public void setTargetName(String name) {
		setProperty("targetName", name);
	}

	public String getTargetName() {
		return (String) getProperty("targetName");
	}

	public void setLightName(String name) {
		setTargetName(name);
	}

	public String getLightName() {
		return getTargetName();
	}

}
