/*
 * Refreshes the page view's selection and reshows its title from the current tab's text and the
 * view's title detail, but only when the watched tab has just become selected.
 */
package app.core.ui.actions;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.Tab;

final class ConnectorsTabSelectionHandler implements EventHandler<Event> {
	private PageView view;

	private final Tab tab;

	ConnectorsTabSelectionHandler(PageView view, Tab tab) {
		this.view = view;
		this.tab = tab;
	}

	@Override
	public final void handle(Event event) {

		if (tab.isSelected()) {
			view.refreshSelection();
			// currentTab is dereferenced without a null check, so it must be set whenever this tab
			// is selected.
			view.showTitle(view.currentTab.getText(), view.getTitleDetail());
		}
	}

}
