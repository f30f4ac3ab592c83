/*
 * When a full drag enters a row, moves the dragged row to the entered row's current position, so
 * the order changes live during the drag. Unlike the drop handler, it does not rebuild the action
 * list.
 */
package app.frames;

import javafx.event.EventHandler;
import javafx.scene.input.MouseDragEvent;
import javafx.scene.layout.VBox;

final class RowDragEnterHandler implements EventHandler<MouseDragEvent> {

	RowDragEnterHandler(ActionDialog actionDialog, VBox box, VBox targetBox,
			int index) {
		this.frame = actionDialog;
		this.box = box;
		this.targetBox = targetBox;
		this.index = index;
	}

	private ActionDialog frame;
	private final VBox box;
	private final VBox targetBox;
	private final int index;

	@Override
	public final void handle(MouseDragEvent e) {
		// Both indexes are looked up at event time because earlier moves shift the rows.
		int draggedIndex = box.getChildren().indexOf(e.getGestureSource());
		int targetIndex = box.getChildren().indexOf(targetBox);
		frame.moveChild(box, draggedIndex, targetIndex, index);
	}
}
