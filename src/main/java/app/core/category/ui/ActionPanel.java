package app.core.category.ui;

import app.core.alerts.Alerts;
import app.core.paths.actions.Action;
import app.core.paths.actions.ActionFactory;
import app.core.paths.actions.ActionItem;
import app.frames.ActionDialog;
import app.frames.ActionEditor;
import app.frames.Messages;

import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;

/**
 * The catalogue beside the button editor: actions, or connectors (type 6).
 * A pick adds a new action of that type to the button, through its dialog where it has one.
 */
public final class ActionPanel extends CategoryPanel {

	private final ActionEditor editor;
	private final int type;

	public ActionPanel(ActionEditor editor, int type) {
		super(editor);
		this.editor = editor;
		this.type = type;
	}

	@Override
	public void onEntrySelected(ActionItem info) {
		Action action = ActionFactory.create(info.getActionType());
		// a type with a dialog adds its action from there
		if (!Alerts.openAction(action, editor)) {
			editor.addAction(action);
		}
	}

	@Override
	public int getCategoryType() {
		return type;
	}

	/**
	 * The image of the button: from a file, or from an icon pack; and the editor of named action lists.
	 */
	@Override
	public Pane createFooter() {
		Button file = new Button(Messages.get("ActionEditor.image_from_file"));
		file.setOnAction(e -> {
			if (chooseImage()) {
				editor.refresh();
			}
		});
		Button iconPack = new Button(Messages.get("ActionEditor.image_from_icon_pack"));
		iconPack.setOnAction(e -> openSettingsDialog());
		Button list = new Button(Messages.get("Editor.title"));
		list.setOnAction(e -> ActionDialog.open(editor));
		HBox footer = new HBox(10, file, iconPack, list);
		footer.setPadding(new Insets(10));
		return footer;
	}

	@Override
	public void refreshTree() {
		categoryTree.refresh();
	}

	@Override
	public void onRefresh() {
		populateTree(searchField.getText(), type);
	}

	@Override
	public Pane createHeader() {
		return null;
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void refreshLayout() {
	}

	@Override
	public void onSearchChanged() {
	}

	@Override
	public void onResize() {
	}

	@Override
	public void onReset() {
	}

	@Override
	public boolean isExpanded() {
		return true;
	}

}
