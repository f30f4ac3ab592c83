package app.touchobject;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class AlignCenterHandler implements EventHandler<ActionEvent> {
  private TouchObjectFrame owner;

  AlignCenterHandler(TouchObjectFrame owner) {
    this.owner = owner;
  }

  @Override
  public final void handle(ActionEvent event) {
	if (owner.horizontalAlign != 5) {
		owner.alignLeftButton.getStyleClass().remove("btnTextAlignLeftSelected");
		owner.alignLeftButton.getStyleClass().add("btnTextAlignLeft");
		owner.alignCenterButton.getStyleClass().remove("btnTextAlignCenter");
		owner.alignCenterButton.getStyleClass().add("btnTextAlignCenterSelected");
		owner.alignRightButton.getStyleClass().remove("btnTextAlignRightSelected");
		owner.alignRightButton.getStyleClass().add("btnTextAlignRight");
		owner.horizontalAlign = 5;
	}
  }
}
