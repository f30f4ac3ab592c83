package app.common;

import app.core.board.BoardItem;
import app.core.board.BoardLayer;
import app.core.device.PayloadSender;

import org.json.JSONObject;

/**
 * The session with the device and its current state: the page in use.
 */
public final class Session2 {

	private static final Session2 instance = new Session2();

	private final State state = new State();

	public static Session2 getInstance() {
		return instance;
	}

	public State getState() {
		return state;
	}

	public State getCurrentState() {
		return state;
	}

	public void sendItem(String pageTitle, BoardItem item, boolean isList) {
		PayloadSender.getInstance().send(new JSONObject().put("type", "item").put("pageTitle", pageTitle)
				.put("isList", isList).put("item", item.toJson()));
	}

	public static final class State {

		private BoardLayer page;

		public BoardLayer getPage() {
			return page;
		}

		public void setPage(BoardLayer page) {
			this.page = page;
		}

		public String getPageFileName() {
			return page == null ? null : page.getFileName();
		}

		public String getPageName() {
			return getPageFileName();
		}

	}

}
