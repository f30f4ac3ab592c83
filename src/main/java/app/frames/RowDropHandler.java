/*
 * On drop, clears the target row's inline style, moves the dragged row to the target's position in
 * the container and consumes the event. It then rebuilds the action list from the new row order.
 */
package app.frames;

import javafx.event.EventHandler;
import javafx.scene.input.MouseDragEvent;
import javafx.scene.layout.VBox;

final class RowDropHandler implements EventHandler<MouseDragEvent> {

	RowDropHandler(ActionDialog actionDialog, VBox box, VBox container,
			int index) {
		this.frame = actionDialog;
		this.box = box;
		this.container = container;
		this.index = index;
	}

	private ActionDialog frame;
	private final VBox box;
	private final VBox container;
	private final int index;

	@Override
	public final void handle(MouseDragEvent e) {
		box.setStyle("");

		int draggedIndex = container.getChildren().indexOf(e.getGestureSource());
		int targetIndex = container.getChildren().indexOf(box);
		
		frame.moveChild(container, draggedIndex, targetIndex, index);
		// Consuming keeps the drop from bubbling up to handlers on the container.
		e.consume();
		
		frame.rebuildList();
	}
}
