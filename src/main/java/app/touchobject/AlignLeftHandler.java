package app.touchobject;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class AlignLeftHandler implements EventHandler<ActionEvent> {
	  private TouchObjectFrame owner;

	  AlignLeftHandler(TouchObjectFrame owner) {
		    this.owner = owner;
	  }

	  @Override
	  public final void handle(ActionEvent event) {
	    AlignLeftHandler obj = this;
		if (obj.owner.horizontalAlign != 4) {
			obj.owner.alignLeftButton.getStyleClass().remove("btnTextAlignLeft");
			obj.owner.alignLeftButton.getStyleClass().add("btnTextAlignLeftSelected");
			obj.owner.alignCenterButton.getStyleClass().remove("btnTextAlignCenterSelected");
			obj.owner.alignCenterButton.getStyleClass().add("btnTextAlignCenter");
			obj.owner.alignRightButton.getStyleClass().remove("btnTextAlignRightSelected");
			obj.owner.alignRightButton.getStyleClass().add("btnTextAlignRight");
			obj.owner.horizontalAlign = 4;
		}
	  }
	}
