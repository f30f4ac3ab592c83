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
    AlignRightHandler obj = this;
	if (obj.owner.horizontalAlign != 6) {
		obj.owner.alignLeftButton.getStyleClass().remove("btnTextAlignLeftSelected");
		obj.owner.alignLeftButton.getStyleClass().add("btnTextAlignLeft");
		obj.owner.alignCenterButton.getStyleClass().remove("btnTextAlignCenterSelected");
		obj.owner.alignCenterButton.getStyleClass().add("btnTextAlignCenter");
		obj.owner.alignRightButton.getStyleClass().remove("btnTextAlignRight");
		obj.owner.alignRightButton.getStyleClass().add("btnTextAlignRightSelected");
		obj.owner.horizontalAlign = 6;
	}
  }
}
