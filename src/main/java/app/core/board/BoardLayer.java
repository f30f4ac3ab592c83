package app.core.board;

import app.common.Session2;
import app.core.events.PageRefreshEvent;
import app.core.logging.LogManager;
import app.core.page.PageManager;
import app.core.paths.AppPaths;
import app.util.EventBus;
import app.variable.BroadcastMessage;
import app.variable.PluginManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collection;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page: a grid of buttons kept in a page file (JSON, "*.tml" in the pages
 * folder), and its navigation settings: type 0 none, 1 process, 2 window title,
 * 3 default page; the targets ';'-separated; ignored pages stop auto navigation.
 */
public final class BoardLayer {

	public static final int COLUMNS = 5;
	public static final int ROWS = 3;

	private File file;
	private String title = "";
	private int navigationType = 0;
	private String navigationTargets = "";
	private boolean navigationIgnored = false;
	private JSONObject edgeGraphics = new JSONObject();
	private final LinkedHashMap<String, Board> cells = new LinkedHashMap<>();

	/**
	 * Loads the page file; 1 when it could be read.
	 */
	public int load(String path) {
		try {
			file = new File(path);
			JSONObject json = new JSONObject(Files.readString(file.toPath(), StandardCharsets.UTF_8));
			title = json.optString("title", file.getName().replace(".tml", ""));
			loadTemplate(json.toString());
			return 1;
		} catch (Exception e) {
			LogManager.getInstance().logError("Could not read page " + path + ": " + e.getMessage());
			return 0;
		}
	}

	/**
	 * Takes the buttons, navigation and look of a page from its JSON.
	 */
	public void loadTemplate(String jsonText) {
		JSONObject json = new JSONObject(jsonText);
		JSONObject navigation = json.optJSONObject("navigation", new JSONObject());
		navigationType = navigation.optInt("type", 0);
		navigationTargets = navigation.optString("targets", "");
		navigationIgnored = navigation.optBoolean("ignored", false);
		edgeGraphics = json.optJSONObject("edgeGraphics", new JSONObject());
		cells.clear();
		JSONArray buttons = json.optJSONArray("buttons", new JSONArray());
		for (int i = 0; i < buttons.length(); i++) {
			Board board = new Board(buttons.getJSONObject(i));
			cells.put(key(board.getGridX(), board.getGridY()), board);
		}
	}

	public void create(String title, File file, boolean reload) {
		this.title = title;
		this.file = file;
		save();
		if (reload) {
			PageManager.getInstance().updatePage(getFileName());
		}
	}

	public void createPage(String title, File file, boolean reload) {
		create(title, file, reload);
	}

	public void save() {
		JSONObject json = new JSONObject();
		json.put("title", title);
		json.put("navigation", new JSONObject().put("type", navigationType).put("targets", navigationTargets)
				.put("ignored", navigationIgnored));
		json.put("edgeGraphics", edgeGraphics);
		JSONArray buttons = new JSONArray();
		for (Board board : cells.values()) {
			if (!board.isEmpty()) {
				buttons.put(board.toJson());
			}
		}
		json.put("buttons", buttons);
		try {
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), json.toString(2), StandardCharsets.UTF_8);
		} catch (IOException e) {
			LogManager.getInstance().logError("Could not save page " + title + ": " + e.getMessage());
		}
	}

	public void save(String title) {
		this.title = title;
		save();
	}

	/**
	 * Hands the saved page to the page manager.
	 */
	public void finish() {
		PageManager.getInstance().updatePage(getFileName());
	}

	public void dispose() {
		cells.clear();
	}

	public void notifyUpdated(String name) {
		EventBus.getInstance().post(new PageRefreshEvent(name));
	}

	public void show(boolean animate, int direction) {
		Session2.getInstance().getState().setPage(this);
		Session2.getInstance().sendPage(null);
		BroadcastMessage message = new BroadcastMessage("pageChange");
		message.addEntry("pageName", getTitle());
		PluginManager.getInstance().broadcast(message);
	}

	private static String key(int x, int y) {
		return x + "," + y;
	}

	/**
	 * The button at (col, row), made when there is none yet.
	 */
	public Board cell(int col, int row) {
		return cells.computeIfAbsent(key(col, row), k -> new Board(col, row));
	}

	public Board getBoardAt(int x, int y) {
		return cells.get(key(x, y));
	}

	public Collection<Board> getBoards() {
		return cells.values();
	}

	/**
	 * Items are the buttons, named "col,row".
	 */
	public boolean hasItem(String name) {
		return cells.containsKey(name);
	}

	public BoardItem getItem(String name) {
		return cells.get(name);
	}

	/**
	 * May auto navigation leave this page for the page with this name?
	 */
	public boolean isAllowed(String name) {
		return !navigationIgnored;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * The page file's path below the pages folder.
	 */
	public String getFileName() {
		return new File(AppPaths.getPagesPath()).toURI().relativize(file.toURI()).getPath();
	}

	public File getFile() {
		return file;
	}

	public int getNavigationType() {
		return navigationType;
	}

	public void setNavigationType(int navigationType) {
		this.navigationType = navigationType;
	}

	public String getNavigationTargets() {
		return navigationTargets;
	}

	public void setNavigationTargets(String navigationTargets) {
		this.navigationTargets = navigationTargets;
	}

	public boolean isNavigationIgnored() {
		return navigationIgnored;
	}

	public void setNavigationIgnored(boolean navigationIgnored) {
		this.navigationIgnored = navigationIgnored;
	}

	public JSONObject getEdgeGraphics() {
		return edgeGraphics;
	}

}
