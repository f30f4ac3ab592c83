package app.touchobject;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class AClosure17 implements EventHandler<ActionEvent> {
  private TouchObjectFrame owner;

  AClosure17(TouchObjectFrame owner) {
    this.owner = owner;
  }

  @Override
  public final void handle(ActionEvent event) {
    AClosure17 obj = this;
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
