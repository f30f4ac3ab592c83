package app.core.ui.actions;

final class RemoveConnectorRunnable implements Runnable {

	private PageView view;

	private final int i;

	RemoveConnectorRunnable(PageView view, int i) {
		this.view = view;
		this.i = i;
	}

	@Override
	public final void run() {

		view.rightPane.getChildren().remove(i);
		view.tabManager.removeRight(i);
		view.updateLayout();
	}

}
