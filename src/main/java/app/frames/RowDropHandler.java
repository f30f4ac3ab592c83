package app.frames;

import javafx.event.EventHandler;
import javafx.scene.input.MouseDragEvent;
import javafx.scene.layout.VBox;

final class RowDropHandler implements EventHandler<MouseDragEvent> {

	RowDropHandler(ActionDialog actionDialog, VBox box, VBox targetBox,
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
		box.setStyle("");

		int draggedIndex = targetBox.getChildren().indexOf(e.getGestureSource());
		int targetIndex = targetBox.getChildren().indexOf(box);
		
		frame.moveChild(targetBox, draggedIndex, targetIndex, index);
		e.consume();
		
		frame.rebuildList();
	}
}
