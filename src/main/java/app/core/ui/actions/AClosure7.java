package app.core.ui.actions;

final class AClosure7 implements Runnable {

	private PageView view;

	private final int i;

	AClosure7(PageView view, int i) {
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
