package app.touchobject;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class AlignRightHandler implements EventHandler<ActionEvent> {
  private TouchObjectFrame owner;

  AlignRightHandler(TouchObjectFrame owner) {
    this.owner = owner;
  }

  @Override
  public final void handle(ActionEvent event) {
	if (owner.horizontalAlign != 6) {
		owner.alignLeftButton.getStyleClass().remove("btnTextAlignLeftSelected");
		owner.alignLeftButton.getStyleClass().add("btnTextAlignLeft");
		owner.alignCenterButton.getStyleClass().remove("btnTextAlignCenterSelected");
		owner.alignCenterButton.getStyleClass().add("btnTextAlignCenter");
		owner.alignRightButton.getStyleClass().remove("btnTextAlignRight");
		owner.alignRightButton.getStyleClass().add("btnTextAlignRightSelected");
		owner.horizontalAlign = 6;
	}
  }
}
