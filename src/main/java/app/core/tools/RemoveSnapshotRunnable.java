/*
 * Removes position index from both the container's children and entries, which must stay aligned,
 * then calls refreshItems.
 */
package app.core.tools;

final class RemoveSnapshotRunnable implements Runnable {
	private ScreenshotMenu owner;
	private final int index;

	RemoveSnapshotRunnable(ScreenshotMenu owner, int index) {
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
