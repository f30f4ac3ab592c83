package app.frames;

final class BClosure17 implements Runnable {

	BClosure17(ActionDialog actionDialog) {
		this.frame = actionDialog;
	}

	private ActionDialog frame;

	@Override
	public final void run() {
		frame.rebuildList();
	}

}
