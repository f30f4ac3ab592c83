package app.core.tools;

final class BClosure5 implements Runnable {
	private ScreenshotMenu owner;
	private final int index;

	BClosure5(ScreenshotMenu owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public final void run() {
		owner.container.getChildren().remove(index);
		owner.entries.remove(index);
		owner.refreshItems();
	}
}
