/*
 * Starts a full press-drag-release gesture on the box when the mouse event arrives, so drag events
 * can also reach nodes other than the box.
 */
package app.core.ui.actions;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;

final class DragStartHandler implements EventHandler<MouseEvent> {

	private final VBox box;

	DragStartHandler(PageView view, VBox box) {
		this.box = box;
	}

	@Override
	public final void handle(MouseEvent event) {
		box.startFullDrag();
	}

}
