package app.core.menu;

import app.core.option.MenuOption;
import app.core.option.OptionListener;
import app.core.settings.Setting;
import app.core.settings.Settings;
import app.core.ui2.ResizingMenu;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;

/**
 * The menu of placeholders a text field inserts: one "${value:<id>}" for each state.
 */
public final class MenuFactory {

	public static ContextMenu createMenu(OptionListener listener, boolean showFormatted) {
		ResizingMenu menu = new ResizingMenu();
		menu.getStyleClass().add("GenericContextMenu");
		menu.setMaxHeight(400);
		for (Setting state : Settings.getInstance().getStates()) {
			MenuOption option = new MenuOption(state.getId(), "${value:" + state.getId() + "}");
			MenuItem item = new MenuItem(showFormatted ? option.getLabel() + "  " + option.getInsertText() : option.getLabel());
			item.setOnAction(e -> listener.onClickedOption(option));
			menu.getItems().add(item);
		}
		return menu;
	}

}
