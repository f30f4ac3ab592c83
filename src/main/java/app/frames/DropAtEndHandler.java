/*
 * Handles a drop below the last row by moving the dragged row to the last position in the
 * container. It then rebuilds the action list from the new row order.
 */
package app.frames;

import javafx.event.EventHandler;
import javafx.scene.input.MouseDragEvent;

final class DropAtEndHandler implements EventHandler<MouseDragEvent> {

	DropAtEndHandler(ActionDialog actionDialog) {
		this.frame = actionDialog;
	}

	private ActionDialog frame;

	@Override
	public final void handle(MouseDragEvent e) {
		// The gesture source is the dragged row node, and its container index is where the move
		// starts.
		int draggedIndex = frame.container.getChildren().indexOf(
				e.getGestureSource());
		frame.moveChild(frame.container, draggedIndex,
				frame.container.getChildren().size() - 1, 1);
		frame.rebuildList();
	}
}
