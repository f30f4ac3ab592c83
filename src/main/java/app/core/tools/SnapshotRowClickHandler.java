/*
 * Mouse handler for snapshot rows that returns at once for events another handler has already
 * consumed.
 */
package app.core.tools;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

final class SnapshotRowClickHandler implements EventHandler<MouseEvent> {
	SnapshotRowClickHandler(ScreenshotMenu menu) {

	}

	public final void handle(MouseEvent me) {
		if (me.isConsumed()) {
			return;
		}
		if (me.getButton() == MouseButton.SECONDARY) {

		}
	}

}
