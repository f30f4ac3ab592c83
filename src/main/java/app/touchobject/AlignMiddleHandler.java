package app.touchobject;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class AlignMiddleHandler implements EventHandler<ActionEvent> {
  private TouchObjectFrame owner;

  AlignMiddleHandler(TouchObjectFrame owner) {
    this.owner = owner;
  }

  @Override
  public final void handle(ActionEvent event) {
    AlignMiddleHandler obj = this;
	if (obj.owner.verticalAlign != 2) {
		obj.owner.alignTopButton.getStyleClass().remove("btnTextAlignTopSelected");
		obj.owner.alignTopButton.getStyleClass().add("btnTextAlignTop");
		obj.owner.alignMiddleButton.getStyleClass().remove("btnTextAlignMiddle");
		obj.owner.alignMiddleButton.getStyleClass().add("btnTextAlignMiddleSelected");
		obj.owner.alignBottomButton.getStyleClass().remove("btnTextAlignBottomSelected");
		obj.owner.alignBottomButton.getStyleClass().add("btnTextAlignBottom");
		obj.owner.verticalAlign = 2;
	}
  }
}
