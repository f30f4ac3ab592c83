package app.core.paths.actions;

import app.core.model.ActionInfo;
import app.core.paths.CategoryFilter;
import app.core.utilities.Pref;
import app.frames.Messages;

import java.util.ArrayList;

import javafx.scene.Node;
import javafx.scene.image.ImageView;

/**
 * An entry of the action catalogue: a category row (with its icon) or an
 * action type of a category.
 */
public final class ActionItem {

	private static final String[] CATEGORY_KEYS = {"favorites", "run", "nav", "input", "utility", "logic", "states",
			"file", "http", "visuals", "media", "obs", "xsplit", "slobs", "streamelements", "twitter", "twitch",
			"photoshop", "philips_hue"};

	private final String name;
	private final int category;
	private final String actionType;
	private final ImageView icon;
	private boolean event;

	public ActionItem(String name, int category, String actionType) {
		this.name = name;
		this.category = category;
		this.actionType = actionType;
		this.icon = null;
	}

	public ActionItem(String name, int category, ImageView icon) {
		this.name = name;
		this.category = category;
		this.actionType = "";
		this.icon = icon;
	}

	public ActionItem(Action action, int category) {
		this(action.getName(), category, action.getActionType());
		this.event = action.isEvent();
	}

	/**
	 * The entries of the actions panel, or of the connectors panel (6), whose
	 * name holds the query, and the categories they are in; favourites also
	 * stand in category 999.
	 */
	public static CategoryFilter filter(int panelType, String query) {
		CategoryFilter filter = new CategoryFilter();
		for (Action action : ActionFactory.prototypes()) {
			boolean connector = Boolean.TRUE.equals(action.getProperty("kConnector"));
			if (connector != (panelType == 6) || !action.getName().toLowerCase().contains(query.toLowerCase())) {
				continue;
			}
			filter.add(new ActionItem(action, action.getCategory()));
			if (Pref.getInstance().isFavorite(action.getActionType())) {
				filter.add(new ActionItem(action, 999));
			}
		}
		return filter;
	}

	public static ArrayList<ActionInfo> getCategoryInfos(int panelType) {
		ArrayList<ActionInfo> infos = new ArrayList<>();
		for (String key : CATEGORY_KEYS) {
			infos.add(new ActionInfo(Messages.getString("ActionCat." + key)));
		}
		return infos;
	}

	public boolean isCategory() {
		return icon != null;
	}

	public boolean isFolder() {
		return isCategory();
	}

	public boolean isEvent() {
		return event;
	}

	public boolean isPinned() {
		return Pref.getInstance().isFavorite(actionType);
	}

	public int getCategory() {
		return category;
	}

	public String getName() {
		return name;
	}

	public boolean hasIcon() {
		return icon != null;
	}

	public Node getIcon() {
		return icon;
	}

	public String getId() {
		return actionType;
	}

	public String getActionType() {
		return actionType;
	}

	@Override
	public String toString() {
		return name;
	}

}
