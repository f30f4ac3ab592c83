/*
 * Removes the right pane's child at a fixed index, drops the matching right entry from the tab
 * manager, then updates the view's layout.
 */
package app.core.ui.actions;

final class RemoveConnectorRunnable implements Runnable {

	private PageView view;

	private final int index;

	RemoveConnectorRunnable(PageView view, int index) {
		this.view = view;
		this.index = index;
	}

	@Override
	public final void run() {

		// One index serves both lists, so the pane's children and the tab manager's right entries
		// must line up; an out-of-range index makes the removal throw.
		view.rightPane.getChildren().remove(index);
		view.tabManager.removeRight(index);
		view.updateLayout();
	}

}
