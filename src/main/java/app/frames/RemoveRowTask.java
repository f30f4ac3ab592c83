/*
 * Removes the row at a fixed index from both the container's children and the actions list, which
 * must stay index-aligned, then rebuilds.
 */
package app.frames;

final class RemoveRowTask implements Runnable {

	RemoveRowTask(ActionDialog actionDialog, int index) {
		this.frame = actionDialog;
		this.index = index;
	}

	private ActionDialog frame;
	private final int index;

	@Override
	public final void run() {
		frame.container.getChildren().remove(index);
		frame.actions.remove(index);
		frame.rebuildList();
	}
}
