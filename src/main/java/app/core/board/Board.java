package app.core.board;

import app.action.data.ActionData;
import app.core.paths.actions.Action;
import app.core.paths.actions.ActionFactory;

import java.awt.Color;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A button of a page: its place in the grid, its look and its actions.
 */
public final class Board extends BoardItem {

	private final int gridX;
	private final int gridY;
	private String text = "";
	private int textColor = Color.WHITE.getRGB();
	private int backgroundColor = new Color(0x444444).getRGB();
	private String image = "";
	private boolean enabled = true;
	private final JSONObject look = new JSONObject().put("fontSize", -1).put("bold", false).put("italic", false)
			.put("underline", false).put("showText", true).put("showImage", true).put("showBorder", false)
			.put("borderColor", Color.WHITE.getRGB()).put("rounded", true).put("shadow", false).put("transparent", false)
			.put("toggle", false).put("hidden", false).put("stretchImage", false).put("keepRatio", true)
			.put("tintImage", false).put("horizontalAlign", 5).put("verticalAlign", 2).put("bgDirection", 1)
			.put("imageOptions", new JSONObject());
	private final ArrayList<Action> actions = new ArrayList<>();
	private ActionData action;

	public Board(int gridX, int gridY) {
		this.gridX = gridX;
		this.gridY = gridY;
	}

	Board(JSONObject json) {
		this(json.getInt("x"), json.getInt("y"));
		text = json.optString("text", "");
		textColor = json.optInt("textColor", textColor);
		backgroundColor = json.optInt("backgroundColor", backgroundColor);
		image = json.optString("image", "");
		enabled = json.optBoolean("enabled", true);
		JSONObject savedLook = json.optJSONObject("look", new JSONObject());
		for (String key : savedLook.keySet()) {
			look.put(key, savedLook.get(key));
		}
		JSONArray saved = json.optJSONArray("actions", new JSONArray());
		for (int i = 0; i < saved.length(); i++) {
			Action action = ActionFactory.fromJson(saved.getJSONObject(i));
			if (action != null) {
				actions.add(action);
			}
		}
		action = json.optJSONObject("action") == null ? null : new ActionData(json.getJSONObject("action"));
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		json.put("x", gridX);
		json.put("y", gridY);
		json.put("text", text);
		json.put("textColor", textColor);
		json.put("backgroundColor", backgroundColor);
		json.put("image", image);
		json.put("enabled", enabled);
		json.put("look", look);
		JSONArray saved = new JSONArray();
		for (Action action : actions) {
			saved.put(action.toJson());
		}
		json.put("actions", saved);
		if (action != null) {
			json.put("action", action);
		}
		return json;
	}

	public int getGridX() {
		return gridX;
	}

	public int getGridY() {
		return gridY;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Color getTextColor() {
		return new Color(textColor, true);
	}

	public void setTextColor(Color color) {
		textColor = color.getRGB();
	}

	public Color getBackgroundColor() {
		return new Color(backgroundColor, true);
	}

	public void setBackgroundColor(Color color) {
		backgroundColor = color.getRGB();
	}

	/**
	 * The file name of the image in the images folder, "" for none.
	 */
	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image == null ? "" : image;
	}

	public void setImage(int x, int y, String image) {
		setImage(image);
	}

	/**
	 * The rest of the look that the look editor sets, by the names of its
	 * setters: font size, styles, alignments, border, options of the image...
	 */
	public JSONObject getLook() {
		return look;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * 2 for a button whose actions are connectors, which take a value; else 0.
	 */
	public int getType() {
		for (Action action : actions) {
			if (Boolean.TRUE.equals(action.getProperty("kConnector"))) {
				return 2;
			}
		}
		return 0;
	}

	public ArrayList<Action> getActions() {
		return actions;
	}

	public ActionData getAction() {
		return action;
	}

	public void setAction(ActionData action) {
		this.action = action;
	}

	public boolean hasActionOfCategory(int category) {
		return actions.stream().anyMatch(a -> a.getCategory() == category);
	}

	public boolean isEmpty() {
		return text.isEmpty() && image.isEmpty() && actions.isEmpty() && action == null;
	}

}
