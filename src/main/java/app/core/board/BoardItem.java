package app.core.board;

import org.json.JSONObject;

/**
 * An item of a page that can be sent to the device on its own.
 */
public abstract class BoardItem {

	public abstract JSONObject toJson();

}
