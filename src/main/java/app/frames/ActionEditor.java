package app.frames;

import app.common.Session2;
import app.core.board.Board;
import app.core.board.BoardLayer;
import app.core.category.ui.ActionPanel;
import app.core.category.ui.TitleBar;
import app.core.paths.actions.Action;
import app.core.ui.actions.PageView;
import app.touchobject.DisplayHandle;

import java.util.concurrent.atomic.AtomicBoolean;

import javafx.scene.Scene;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * The editor of a button: the catalogue of actions on the left, the button's
 * action rows in the centre, the catalogue of connectors on the right.
 */
public final class ActionEditor extends Stage {

	public long lastClickTime;
	public final AtomicBoolean busy = new AtomicBoolean(false);

	private final BoardLayer page;
	private final Board board;
	private final ActionPanel actionPanel = new ActionPanel(this, 0);
	private final ActionPanel connectorPanel = new ActionPanel(this, 6);
	private final VBox left = new VBox();
	private final VBox right = new VBox();
	final PageView pageView;

	public ActionEditor(Stage owner, BoardLayer page, Board board) {
		this.page = page;
		this.board = board;
		initOwner(owner);
		initStyle(StageStyle.UNDECORATED);
		pageView = new PageView(this, board);
		left.getChildren().addAll(actionPanel.createPanel(0), actionPanel.createFooter());
		right.getChildren().add(connectorPanel.createPanel(6));
		actionPanel.init(board, 0, 0);
		connectorPanel.init(board, 0, 0);
		BorderPane root = new BorderPane(pageView);
		root.setTop(new TitleBar(this, Messages.get("ActionEditor.title") + " " + page.getTitle()));
		root.setLeft(left);
		root.setRight(right);
		Scene scene = new Scene(root, 1200, 760);
		scene.getStylesheets().add("main.css");
		setScene(scene);
	}

	public void resetClickTimer() {
		lastClickTime = System.currentTimeMillis();
	}

	public void updateLayout() {
		left.getChildren().setAll(actionPanel.createPanel(0), actionPanel.createFooter());
		right.getChildren().setAll(connectorPanel.createPanel(6));
	}

	public void refreshPanels() {
		actionPanel.onRefresh();
		connectorPanel.onRefresh();
	}

	public boolean validate() {
		return true;
	}

	/**
	 * Saves the button's actions and look to its page file, and sends the page to
	 * the device when it is the page in use.
	 */
	public void commit() {
		page.save();
		page.notifyUpdated(page.getTitle());
		if (Session2.getInstance().getState().getPage() == page) {
			Session2.getInstance().sendPage(null);
		}
	}

	public void release() {
		busy.set(false);
	}

	public void addAction(Action action) {
		board.getActions().add(action);
		pageView.reload();
	}

	public void add(Action action) {
		addAction(action);
	}

	public void addTouchObject(DisplayHandle display) {
		display.applyTo(board);
		refresh();
	}

	public void refresh() {
		pageView.reload();
	}

	public void refreshActions() {
		refresh();
	}

	public void update() {
		refresh();
	}

	public void applyEdit() {
		refresh();
	}

	public Board getBoard() {
		return board;
	}

}
