package app.touchobject;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class ImageFromFileHandler implements EventHandler<ActionEvent> {
	private TouchObjectFrame owner;

	ImageFromFileHandler(TouchObjectFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void handle(ActionEvent event) {
		owner.chooseImageFile();
	}
}
