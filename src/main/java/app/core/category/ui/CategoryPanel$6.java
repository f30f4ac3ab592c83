package app.core.category.ui;

import app.core.utilities.Pref;
import app.core.paths.actions.ActionItem;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class CategoryPanel$6 implements EventHandler<ActionEvent> {
	private CategoryPanel controller;
	private final ActionItem item;

	CategoryPanel$6(CategoryPanel controller, ActionItem item) {
		this.controller = controller;
		this.item = item;
	}

	@Override
	public final void handle(ActionEvent event) {
		Pref.getInstance().removeFavorite(item.getId());
		controller.refreshTree();
		controller.populateTree("", controller.categoryType);
	}
}
