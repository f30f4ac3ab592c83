package app.action.data;

import org.json.JSONObject;

/**
 * What a button does beside its actions, such as the page it opens
 * (KEY_PAGE_NAME: the page file, e.g. "/(main).tml").
 */
public final class ActionData extends JSONObject {

	public static final String KEY_PAGE_NAME = "KEY_PAGE_NAME";

	public ActionData() {
	}

	public ActionData(JSONObject json) {
		super(json.toString());
	}

}
