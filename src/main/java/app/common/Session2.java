package app.common;

import app.action.data.ActionData;
import app.core.board.Board;
import app.core.board.BoardItem;
import app.core.board.BoardLayer;
import app.core.device.PayloadSender;
import app.core.logging.LogManager;
import app.core.model.ActionContext;
import app.core.model.StateMessage;
import app.core.page.PageEntry;
import app.core.page.PageManager;
import app.core.paths.actions.Action;
import app.core.settings.Setting;
import app.core.settings.Settings;
import app.util.EventBus;

import com.google.common.eventbus.Subscribe;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The session with the device and its current state: the page in use.
 */
public final class Session2 {

	private static final Session2 instance = new Session2();
	private static final ExecutorService messages = Executors.newSingleThreadExecutor();

	private final State state = new State();
	private final ExecutorService presses = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "Button presses");
		thread.setDaemon(true);
		return thread;
	});

	private Session2() {
		EventBus.getInstance().register(this);
	}

	public static Session2 getInstance() {
		return instance;
	}

	public State getState() {
		return state;
	}

	public State getCurrentState() {
		return state;
	}

	/**
	 * The value of a state, "" while it has none.
	 */
	public String getState(String id) {
		Setting setting = Settings.getInstance().getSetting(id);
		return setting == null ? "" : String.valueOf(setting.getValue());
	}

	public void triggerState(String id, String value) {
		Settings.getInstance().setSetting(id, value);
	}

	/**
	 * Sends a message to a device, or to all when the target is null, after
	 * those sent before it.
	 */
	private static void send(PrintWriter target, JSONObject message) {
		PayloadSender sender = new PayloadSender(target);
		sender.send(message);
		messages.execute(sender);
	}

	public void sendItem(String pageTitle, BoardItem item, boolean isList) {
		send(null, new JSONObject().put("type", "item").put("pageTitle", pageTitle).put("isList", isList)
				.put("item", item.toJson()));
	}

	/**
	 * Sends the page in use with its buttons to a device, or to all when null.
	 */
	public void sendPage(PrintWriter target) {
		BoardLayer page = state.getPage();
		if (page == null) {
			return;
		}
		JSONArray buttons = new JSONArray();
		for (Board board : page.getBoards()) {
			buttons.put(board.toJson());
		}
		send(target, new JSONObject().put("type", "page").put("title", page.getTitle()).put("fileName", page.getFileName())
				.put("columns", BoardLayer.COLUMNS).put("rows", BoardLayer.ROWS).put("buttons", buttons));
	}

	public void sendState(String id, Object value) {
		send(null, new JSONObject().put("type", "stateChange").put("id", id).put("value", value));
	}

	/**
	 * Runs the actions of the pressed button of the page in use, in order, then
	 * opens the page the button links to.
	 */
	public void press(int x, int y) {
		BoardLayer page = state.getPage();
		Board board = page == null ? null : page.getBoardAt(x, y);
		if (board != null) {
			press(page, board);
		}
	}

	/**
	 * A state change fires the events of the pages' buttons that wait for this
	 * value: each such button runs its actions as when it is pressed.
	 */
	@Subscribe
	public void onStateChange(StateMessage message) {
		ArrayList<PageEntry> pages = new ArrayList<>();
		PageManager.getInstance().getPageTree().collectAll(pages);
		for (PageEntry entry : pages) {
			for (Board board : entry.getPage().getBoards()) {
				if (board.getActions().stream().anyMatch(action -> action.firesOn(message.getRaw(), message.getTarget()))) {
					press(entry.getPage(), board);
				}
			}
		}
	}

	private void press(BoardLayer page, Board board) {
		presses.execute(() -> {
			for (Action action : board.getActions()) {
				try {
					action.perform(new ActionContext(page, board));
				} catch (RuntimeException e) {
					LogManager.getInstance().logSourceError("Actions", action.getActionType() + " failed: " + e);
				}
			}
			ActionData link = board.getAction();
			BoardLayer linked = link == null ? null : PageManager.getInstance().getPage(link.optString(ActionData.KEY_PAGE_NAME));
			if (linked != null) {
				linked.show(false, 0);
			}
		});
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
