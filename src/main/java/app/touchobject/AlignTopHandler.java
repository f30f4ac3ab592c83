package app.touchobject;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class AlignTopHandler implements EventHandler<ActionEvent> {
  private TouchObjectFrame owner;

  AlignTopHandler(TouchObjectFrame owner) {
    this.owner = owner;
  }

  @Override
  public final void handle(ActionEvent event) {
    AlignTopHandler obj = this;
	if (obj.owner.verticalAlign != 1) {
		obj.owner.alignTopButton.getStyleClass().remove("btnTextAlignTop");
		obj.owner.alignTopButton.getStyleClass().add("btnTextAlignTopSelected");
		obj.owner.alignMiddleButton.getStyleClass().remove("btnTextAlignMiddleSelected");
		obj.owner.alignMiddleButton.getStyleClass().add("btnTextAlignMiddle");
		obj.owner.alignBottomButton.getStyleClass().remove("btnTextAlignBottomSelected");
		obj.owner.alignBottomButton.getStyleClass().add("btnTextAlignBottom");
		obj.owner.verticalAlign = 1;
	}
  }
}
