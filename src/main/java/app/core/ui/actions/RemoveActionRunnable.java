package app.core.ui.actions;

final class RemoveActionRunnable implements Runnable {

	private PageView view;

	private final int i;

	RemoveActionRunnable(PageView view, int i) {
		this.view = view;
		this.i = i;
	}

	@Override
	public final void run() {

		view.leftPane.getChildren().remove(i);
		view.tabManager.removeLeft(i);
		view.updateLayout();
	}

}
