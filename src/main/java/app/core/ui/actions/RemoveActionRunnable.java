/*
 * Removes the left pane's child at a fixed index, drops the matching left entry from the tab
 * manager, then updates the view's layout.
 */
package app.core.ui.actions;

final class RemoveActionRunnable implements Runnable {

	private PageView view;

	private final int index;

	RemoveActionRunnable(PageView view, int index) {
		this.view = view;
		this.index = index;
	}

	@Override
	public final void run() {

		// One index serves both lists, so the pane's children and the tab manager's left entries
		// must line up; an out-of-range index makes the list removal throw.
		view.leftPane.getChildren().remove(index);
		view.tabManager.removeLeft(index);
		view.updateLayout();
	}

}
