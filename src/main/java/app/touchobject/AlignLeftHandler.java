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
		if (owner.horizontalAlign != 4) {
			owner.alignLeftButton.getStyleClass().remove("btnTextAlignLeft");
			owner.alignLeftButton.getStyleClass().add("btnTextAlignLeftSelected");
			owner.alignCenterButton.getStyleClass().remove("btnTextAlignCenterSelected");
			owner.alignCenterButton.getStyleClass().add("btnTextAlignCenter");
			owner.alignRightButton.getStyleClass().remove("btnTextAlignRightSelected");
			owner.alignRightButton.getStyleClass().add("btnTextAlignRight");
			owner.horizontalAlign = 4;
		}
	  }
	}
