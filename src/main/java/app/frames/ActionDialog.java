package app.frames;

import app.core.paths.actions.Action;
import app.core.paths.actions.ActionItem;
import app.core.tools.ScreenshotMenu;
import app.core.utilities.ClipboardUtils;
import app.data.flows.FlowRegistry;
import app.data.items.IdProvider;
import app.touchobject.DisplayHandle;
import app.util.FeatureFlags;
import app.util.WindowUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.application.Platform;
import javafx.collections.ListChangeListener;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.Side;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.WritableImage;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.Window;

/**
 * The editor of a named action list: its title, time, queue, parent item and
 * actions, which are picked from the catalogue in a second ActionDialog (the
 * picker). Save hands the list to the SaveCallback of the opener.
 */
public final class ActionDialog extends Stage {

	ActionDialog actionFrame = this;
	final AtomicBoolean busy = new AtomicBoolean();
	TextField titleField;
	TextField timeField;
	ComboBox<ActionItem> itemBox;
	ComboBox<String> queueBox;
	boolean checkUnique;
	Action selectedAction;
	ArrayList<Action> actions = new ArrayList<>();
	List<ActionItem> selectedItems = new ArrayList<>();
	VBox container;
	String[] pages = new String[0];
	private final ActionDialog editor;
	private final Label titleLabel = new Label();

	/**
	 * Opens the editor of a new named list (a flow), saved in the FlowRegistry.
	 */
	public static ActionDialog open(Window owner) {
		ActionDialog dialog = new ActionDialog(owner, 4, null, FlowRegistry.getInstance());
		dialog.show();
		return dialog;
	}

	public ActionDialog(Window owner, int queueIndex, Object source, SaveCallback callback) {
		editor = this;
		checkUnique = !(source instanceof IdProvider);
		initOwner(owner);
		initStyle(StageStyle.UNDECORATED);
		titleField = new TextField();
		titleField.setOnAction(new TitleUpdateHandler(this));
		timeField = new TextField();
		itemBox = new ComboBox<>();
		for (ActionItem item : ActionItem.filter(0, "").getMatches()) {
			if (item.getCategory() != 999) {
				itemBox.getItems().add(item);
			}
		}
		queueBox = new ComboBox<>();
		queueBox.getItems().addAll("Not Queued", "1", "2", "3", "4", "5");
		resetFields();
		GridPane form = new GridPane();
		form.setHgap(10);
		form.setVgap(6);
		form.addRow(0, label("Editor.label_name"), titleField, label("Editor.label_time"), timeField);
		form.addRow(1, label("Editor.label_queue"), queueBox, label("Editor.label_parent"), itemBox);
		form.setPadding(new Insets(10));

		container = new VBox(6);
		container.setPadding(new Insets(10));
		container.setOnMouseDragReleased(new DropAtEndHandler(this));
		container.addEventHandler(MouseEvent.MOUSE_PRESSED, e -> {
			if (e.getTarget() == container) {
				container.requestFocus();
			}
		});
		ScrollPane scroll = new ScrollPane(container);
		scroll.setFitToWidth(true);
		scroll.setFitToHeight(true);
		scroll.setPrefSize(640, 400);

		Button add = new Button(Messages.get("Editor.add_actions"));
		add.setOnAction(e -> new ActionDialog(this).show());
		Button copy = new Button(Messages.get("Snapshot.copy"));
		copy.setOnAction(new SnapshotCopyHandler(this));
		Button png = new Button(Messages.get("Snapshot.save"));
		png.setOnAction(new SnapshotSaveHandler(this));
		Button cancel = new Button(Messages.get("General.cancel"));
		cancel.setOnAction(new CloseHandler(this, this));
		Button save = new Button(Messages.get("Editor.save"));
		save.setOnAction(new SaveHandler(this, queueIndex, source, callback));
		Region space = new Region();
		HBox.setHgrow(space, Priority.ALWAYS);
		HBox buttons = new HBox(10, add, copy, png, space, cancel, save);
		buttons.setPadding(new Insets(10));

		BorderPane root = new BorderPane(scroll, new VBox(titleBar(), form), null, buttons, null);
		root.getStylesheets().add("frames.css");
		root.getStyleClass().add("helpStage");
		WindowUtils.initStageRoot(root, this);
		setScene(new Scene(root));
		getScene().setOnKeyPressed(new EditorKeyHandler(this));
		refreshList();
		updateTitle();
	}

	/**
	 * The picker of the editor: a tree of the catalogue entries; its OK adds
	 * an action of each chosen entry to the editor's list.
	 */
	private ActionDialog(ActionDialog editor) {
		this.editor = editor;
		actions = editor.actions;
		initOwner(editor);
		setTitle(Messages.get("Editor.title_pick_actions"));
		TreeView<ActionItem> tree = new TreeView<>(new TreeItem<>());
		tree.setShowRoot(false);
		tree.setCellFactory(view -> new ActionItemCell(this));
		tree.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		tree.getSelectionModel().getSelectedItems().addListener((ListChangeListener<TreeItem<ActionItem>>) change -> {
			selectedItems.clear();
			for (TreeItem<ActionItem> item : tree.getSelectionModel().getSelectedItems()) {
				selectedItems.add(item.getValue());
			}
		});
		TextField search = new TextField();
		search.setPromptText(Messages.get("Editor.search"));
		search.textProperty().addListener((o, old, query) -> fill(tree, query));
		fill(tree, "");
		VBox root = new VBox(6, search, tree, WindowUtils.createButtonBar(this, new AddPickedActionsHandler(this, null)));
		root.setPadding(new Insets(10));
		WindowUtils.initStageRoot(root, this);
		setScene(new Scene(root));
	}

	private static void fill(TreeView<ActionItem> tree, String query) {
		tree.getRoot().getChildren().clear();
		for (ActionItem item : ActionItem.filter(0, query).getMatches()) {
			if (item.getCategory() != 999) {
				tree.getRoot().getChildren().add(new TreeItem<>(item));
			}
		}
	}

	private static Label label(String key) {
		Label label = new Label(Messages.get(key));
		label.getStyleClass().add("StandardLabel");
		return label;
	}

	private BorderPane titleBar() {
		titleLabel.getStyleClass().add("generalTitleBarText");
		Button shots = new Button(Messages.get("ScreenshotMenu.title"));
		shots.getStyleClass().add("maxButton");
		ScreenshotMenu menu = new ScreenshotMenu(this);
		shots.setOnAction(e -> menu.show(shots, Side.BOTTOM, 0, 0));
		Button maximize = new Button("[ ]");
		maximize.getStyleClass().add("maxButton");
		maximize.setOnAction(new MaximizeHandler(this, this));
		Button close = new Button("X");
		close.getStyleClass().add("maxButton");
		close.setOnAction(new CloseHandler(this, this));
		BorderPane bar = new BorderPane(null, null, new HBox(6, shots, maximize, close), null, titleLabel);
		BorderPane.setAlignment(titleLabel, Pos.CENTER_LEFT);
		bar.getStyleClass().add("generalTitleBar");
		bar.setPadding(new Insets(6, 10, 6, 10));
		return bar;
	}

	public void addAction(Action action) {
		actions.add(action);
		refresh();
	}

	public void add(Action action) {
		addAction(action);
	}

	/**
	 * A list holds no button look: the look editor's save only shows the rows again.
	 */
	public void addTouchObject(DisplayHandle display) {
		refresh();
	}

	/**
	 * Shows the rows again after an action was edited in its own dialog.
	 */
	public void refresh() {
		Platform.runLater(new RebuildListTask(this));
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

	void clearSelection() {
		ClipboardUtils.getInstance().clear();
		reloadSelection();
	}

	void reloadSelection() {
		rebuildList();
	}

	void refreshView() {
		rebuildList();
	}

	void refreshList() {
		new PageListLoader(this).run();
	}

	void resetFields() {
		titleField.setText("");
		timeField.setText("0");
		queueBox.setValue("Not Queued");
		itemBox.setValue(null);
	}

	void updateTitle() {
		setTitle(titleField.getText());
		titleLabel.setText(Messages.get("Editor.title") + " " + titleField.getText());
	}

	/**
	 * Builds a row for each action: the action's own pane and a remove button;
	 * a row is dragged onto another to move it there.
	 */
	void rebuildList() {
		if (editor != this) {
			editor.rebuildList();
			return;
		}
		container.getChildren().clear();
		for (int i = 0; i < actions.size(); i++) {
			Action action = actions.get(i);
			Button remove = new Button("X");
			remove.setOnAction(new RunTaskHandler(this, new RemoveRowTask(this, i)));
			VBox row = new VBox(new HBox(6, action.buildPane(0, 0, 600, 36, 0), remove));
			row.setOnDragDetected(new RowDragStartHandler(this, row));
			row.setOnMouseDragEntered(new RowDragEnterHandler(this, container, row, i));
			row.setOnMouseDragReleased(new RowDropHandler(this, row, container, i));
			row.setOnMouseClicked(new ActionDoubleClickHandler(this, action));
			row.addEventHandler(MouseEvent.MOUSE_CLICKED, e -> {
				if (FeatureFlags.isMac() ? e.isMetaDown() : e.isControlDown()) {
					ClipboardUtils.getInstance().toggle(actions, action);
					container.requestFocus();
					reloadSelection();
				}
			});
			if (action.isSelected()) {
				row.setStyle("-fx-border-color: #708090; -fx-border-width: 2;");
			}
			container.getChildren().add(row);
		}
	}

	void moveChild(VBox box, int from, int to, int index) {
		if (from < 0 || to < 0 || from == to) {
			return;
		}
		Node row = box.getChildren().remove(from);
		box.getChildren().add(to, row);
		actions.add(to, actions.remove(from));
	}

	WritableImage snapshot() {
		return container.snapshot(null, null);
	}

}
