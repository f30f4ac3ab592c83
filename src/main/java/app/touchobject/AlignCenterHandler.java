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
    AlignCenterHandler obj = this;
	if (obj.owner.horizontalAlign != 5) {
		obj.owner.alignLeftButton.getStyleClass().remove("btnTextAlignLeftSelected");
		obj.owner.alignLeftButton.getStyleClass().add("btnTextAlignLeft");
		obj.owner.alignCenterButton.getStyleClass().remove("btnTextAlignCenter");
		obj.owner.alignCenterButton.getStyleClass().add("btnTextAlignCenterSelected");
		obj.owner.alignRightButton.getStyleClass().remove("btnTextAlignRightSelected");
		obj.owner.alignRightButton.getStyleClass().add("btnTextAlignRight");
		obj.owner.horizontalAlign = 5;
	}
  }
}
