/*
 * Starts a full press-drag-release gesture from the row box. This gesture is what lets other rows
 * receive the MouseDragEvents that the drag-enter and drop handlers process.
 */
package app.frames;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;

final class RowDragStartHandler implements EventHandler<MouseEvent> {

	RowDragStartHandler(ActionDialog actionDialog, VBox box) {
		this.box = box;
	}

	private final VBox box;

	@Override
	public final void handle(MouseEvent event) {
		box.startFullDrag();
	}
}
