package app.touchobject;

import app.core.menu.MenuFactory;

import java.awt.MouseInfo;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.ContextMenu;

final class VariablesMenuHandler implements EventHandler<ActionEvent> {
	TouchObjectFrame owner;

	VariablesMenuHandler(TouchObjectFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void handle(ActionEvent event) {
		ContextMenu variablesMenu = MenuFactory.createMenu(new VariableOptionListener(this), true);
		variablesMenu.show(owner.variablesButton.getScene().getWindow(), MouseInfo.getPointerInfo().getLocation().x,
				MouseInfo.getPointerInfo().getLocation().y);
	}
}
