package app.core.ui.actions;

import app.core.board.Board;
import app.core.paths.actions.Action;
import app.core.utilities.ClipboardUtils;
import app.frames.Messages;
import app.touchobject.DisplayHandle;
import app.touchobject.TouchObjectFrame;
import app.util.FeatureFlags;

import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.image.WritableImage;
import javafx.scene.input.KeyCode;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/**
 * The action rows of a button, in tabs: the actions it runs when pressed
 * (left pane), its connectors (right pane), and its look.
 */
public final class PageView extends BorderPane {

	final Stage stage;
	final Board board;
	final VBox leftPane = new VBox(6);
	final VBox rightPane = new VBox(6);
	final TabManager tabManager = new TabManager();
	Tab currentTab;
	private final Label title = new Label();
	private final TabPane tabs = new TabPane();
	private final TextField text = new TextField();

	public PageView(Stage stage, Board board) {
		this.stage = stage;
		this.board = board;
		Tab pressed = tab(Messages.get("ActionEditor.tab_pressed"), leftPane);
		Tab connectors = tab(Messages.get("ActionEditor.tab_connectors"), rightPane);
		text.setText(board.getText());
		text.textProperty().addListener((o, old, value) -> board.setText(value));
		Button editLook = new Button(Messages.get("ActionEditor.edit_look"));
		editLook.setOnAction(e -> {
			DisplayHandle display = new DisplayHandle(board);
			display.setOnApplied(new LookAppliedCallback(this, display));
			display.show(new TouchObjectFrame(stage, display));
		});
		Tab look = tab(Messages.get("ActionEditor.tab_look"), new VBox(6, new Label(Messages.get("ActionEditor.button_text")), text, editLook));
		pressed.setOnSelectionChanged(new PressedTabSelectionHandler(this, pressed));
		connectors.setOnSelectionChanged(new ConnectorsTabSelectionHandler(this, connectors));
		look.setOnSelectionChanged(new LookTabSelectionHandler(this, look));
		tabs.getSelectionModel().selectedItemProperty().addListener((o, old, tab) -> currentTab = tab);
		tabs.getTabs().addAll(pressed, connectors, look);
		currentTab = pressed;

		Button copy = new Button(Messages.get("Snapshot.copy"));
		copy.setOnAction(new CopySnapshotHandler(this));
		Button save = new Button(Messages.get("Snapshot.save"));
		save.setOnAction(new SaveSnapshotHandler(this));
		HBox bar = new HBox(10, copy, save);
		bar.setPadding(new Insets(10));
		title.getStyleClass().add("panelSubTitle");
		setTop(title);
		setCenter(tabs);
		setBottom(bar);
		setPadding(new Insets(10));
		setOnKeyPressed(e -> {
			boolean control = FeatureFlags.isMac() ? e.isMetaDown() : e.isControlDown();
			ClipboardUtils clipboard = ClipboardUtils.getInstance();
			if (e.getCode() == KeyCode.DELETE) {
				clipboard.deleteSelected(board.getActions());
			} else if (control && e.getCode() == KeyCode.C) {
				clipboard.copySelection();
				clipboard.clear();
			} else if (control && e.getCode() == KeyCode.V) {
				clipboard.paste(board.getActions(), board.getActions().size());
			} else if (control && e.getCode() == KeyCode.A) {
				clipboard.selectAll(board.getActions());
			} else {
				return;
			}
			reload();
		});
		reload();
		showTitle(currentTab.getText(), getTitleDetail());
	}

	private static Tab tab(String text, Node content) {
		ScrollPane scroll = new ScrollPane(content);
		scroll.setFitToWidth(true);
		Tab tab = new Tab(text, scroll);
		tab.setClosable(false);
		return tab;
	}

	/**
	 * The rows of the button's actions, or of its connectors.
	 */
	final class TabManager {

		ArrayList<Action> actions(boolean connectors) {
			ArrayList<Action> list = new ArrayList<>();
			for (Action action : board.getActions()) {
				if (Boolean.TRUE.equals(action.getProperty("kConnector")) == connectors) {
					list.add(action);
				}
			}
			return list;
		}

		void removeLeft(int i) {
			board.getActions().remove(actions(false).get(i));
		}

		void removeRight(int i) {
			board.getActions().remove(actions(true).get(i));
		}

	}

	public void reload() {
		if (!text.getText().equals(board.getText())) {
			text.setText(board.getText());
		}
		fill(leftPane, tabManager.actions(false), false);
		fill(rightPane, tabManager.actions(true), true);
	}

	void updateLayout() {
		reload();
	}

	private void fill(VBox pane, ArrayList<Action> actions, boolean right) {
		pane.getChildren().clear();
		for (int i = 0; i < actions.size(); i++) {
			Action action = actions.get(i);
			Button remove = new Button("X");
			Runnable removal = right ? new RemoveConnectorRunnable(this, i) : new RemoveActionRunnable(this, i);
			remove.setOnAction(e -> removal.run());
			HBox line = new HBox(6, action.buildPane(0, 0, 600, 36, 0), remove);
			VBox row = new VBox(line);
			row.setUserData(action);
			row.setOnDragDetected(new DragStartHandler(this, row));
			row.setOnMouseDragReleased(e -> {
				Object dragged = e.getGestureSource() instanceof Node ? ((Node) e.getGestureSource()).getUserData() : null;
				if (dragged instanceof Action && dragged != action) {
					int target = board.getActions().indexOf(action);
					board.getActions().remove(dragged);
					board.getActions().add(target, (Action) dragged);
					reload();
				}
			});
			row.setOnMouseClicked(new ActionDoubleClickHandler(this, action));
			row.addEventHandler(MouseEvent.MOUSE_CLICKED, e -> {
				if (FeatureFlags.isMac() ? e.isMetaDown() : e.isControlDown()) {
					ClipboardUtils.getInstance().toggle(board.getActions(), action);
					refreshSelection();
				}
			});
			pane.getChildren().add(row);
		}
		refreshSelection();
	}

	void refreshSelection() {
		for (VBox pane : new VBox[] {leftPane, rightPane}) {
			for (Node row : pane.getChildren()) {
				row.setStyle(((Action) row.getUserData()).isSelected() ? "-fx-border-color: #708090; -fx-border-width: 2;" : "");
			}
		}
	}

	void showTitle(String tab, String detail) {
		title.setText(tab + " - " + detail);
	}

	String getTitleDetail() {
		return board.getText().isEmpty() ? Messages.get("ActionEditor.button") + " " + (board.getGridX() + 1) + ","
				+ (board.getGridY() + 1) : board.getText();
	}

	WritableImage createSnapshot() {
		return tabs.snapshot(null, null);
	}

}
