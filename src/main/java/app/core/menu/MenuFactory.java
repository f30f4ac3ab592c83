package app.core.menu;

import app.core.option.MenuOption;
import app.core.option.OptionListener;
import app.core.settings.Setting;
import app.core.settings.Settings;
import app.core.symbols.ValueSymbol;
import app.core.ui2.ResizingMenu;
import app.variable.PluginManager;

import java.util.ArrayList;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;

/**
 * The menu of placeholders a text field inserts: the plugins' symbols and a
 * "${value:<id>}" for each other state.
 */
public final class MenuFactory {

	public static ContextMenu createMenu(OptionListener listener, boolean showFormatted) {
		ResizingMenu menu = new ResizingMenu();
		menu.getStyleClass().add("GenericContextMenu");
		menu.setMaxHeight(400);
		ArrayList<MenuOption> options = new ArrayList<>();
		for (ValueSymbol symbol : PluginManager.getInstance().getSymbols()) {
			options.add(new MenuOption(symbol.getDescription(), symbol.getPlaceholder()));
		}
		for (Setting state : Settings.getInstance().getStates()) {
			if (options.stream().noneMatch(o -> o.getInsertText().equals("${value:" + state.getId() + "}"))) {
				options.add(new MenuOption(state.getId(), "${value:" + state.getId() + "}"));
			}
		}
		for (MenuOption option : options) {
			MenuItem item = new MenuItem(showFormatted ? option.getLabel() + "  " + option.getInsertText() : option.getLabel());
			item.setOnAction(e -> listener.onClickedOption(option));
			menu.getItems().add(item);
		}
		return menu;
	}

}
