package app.core.paths.actions;

import app.integrations.hue.actions.HueAction;
import app.integrations.hue.actions.HueActionBase;
import app.integrations.hue.actions.HueActionConfig;
import app.integrations.hue.actions.HueAlertAction;
import app.photoshop.actions.AddNewLayerAction;
import app.photoshop.actions.BringToFrontAction;
import app.photoshop.actions.CycleToolGroupAction;
import app.photoshop.actions.DeselectLayersAction;
import app.photoshop.actions.LockCurrentLayerAction;
import app.photoshop.actions.RemoveCurrentLayerAction;
import app.actions.streaming.slobs.SourceEvent;
import app.plugins.hue.actions.HueLightAction;
import app.touchobject.CommentAction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.function.Supplier;

import org.json.JSONObject;

public final class ActionFactory {

	private static final LinkedHashMap<String, Supplier<? extends Action>> types = new LinkedHashMap<>();

	static {
		register(CommentAction::new);
		register(AddNewLayerAction::new);
		register(BringToFrontAction::new);
		register(CycleToolGroupAction::new);
		register(DeselectLayersAction::new);
		register(LockCurrentLayerAction::new);
		register(RemoveCurrentLayerAction::new);
		register(SourceEvent::new);
		register(HueActionBase::new);
		register(HueActionConfig::new);
		register(HueLightAction::new);
		register(HueAlertAction::new);
		register(HueAction::new);
	}

	public static void register(Supplier<? extends Action> maker) {
		Action made = maker.get();
		if (made != null) {
			types.put(made.getActionType(), maker);
		}
	}

	public static Action create(String actionType) {
		Supplier<? extends Action> maker = types.get(actionType);
		return maker == null ? null : maker.get();
	}

	/**
	 * The action saved as this JSON, or null for a type that is not known.
	 */
	public static Action fromJson(JSONObject json) {
		Action action = create(json.optString("KEY_TYPE"));
		if (action != null) {
			action.fromJson(json.toString());
		}
		return action;
	}

	static ArrayList<Action> prototypes() {
		ArrayList<Action> actions = new ArrayList<>();
		for (Supplier<? extends Action> maker : types.values()) {
			actions.add(maker.get());
		}
		return actions;
	}

}
