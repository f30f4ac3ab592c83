package app.frames;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class BClosure20 implements EventHandler<ActionEvent> {

	BClosure20(ActionDialog actionDialog) {
		this.frame = actionDialog;
	}

	private ActionDialog frame;

	@Override
	public final void handle(ActionEvent event) {
		frame.updateTitle();
	}

}
