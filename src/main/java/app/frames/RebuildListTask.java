/*
 * Wraps the dialog's rebuildList in a Runnable so it can be passed wherever a task is expected.
 */
package app.frames;

final class RebuildListTask implements Runnable {

	RebuildListTask(ActionDialog actionDialog) {
		this.frame = actionDialog;
	}

	private ActionDialog frame;

	@Override
	public final void run() {
		frame.rebuildList();
	}

}
