/*
 * Thread that reads x, y and value from a JSON object and finds the board at that position on the
 * session's current page. When that board's type is 2, it sets value on each of its actions; a
 * missing page or board changes nothing.
 */
package app.core.tools;

import app.core.board.Board;
import app.core.board.BoardLayer;
import app.core.page.PageManager;
import app.core.paths.actions.Action;
import app.common.Session2;

import org.json.JSONObject;

public final class ValueUpdater extends Thread {

	private JSONObject json;

	public ValueUpdater(JSONObject json) {
		this.json = json;
	}

	@Override
	public final void run() {

		int x = json.getInt("x");
		int y = json.getInt("y");
		int value = json.getInt("value");

		String pageName = Session2.getInstance().getCurrentState().getPageName();
		BoardLayer page = PageManager.getInstance().getPage(pageName);
		if (page != null) {
			Board board = page.getBoardAt(x, y);
			if (board != null && board.getType() == 2) {
				for (Action action : board.getActions()) {
					action.setValue(value);
				}
			}
		}

	}
}
