package app.touchobject;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class AlignBottomHandler implements EventHandler<ActionEvent> {
  private TouchObjectFrame owner;

  AlignBottomHandler(TouchObjectFrame owner) {
    this.owner = owner;
  }

  @Override
  public final void handle(ActionEvent event) {
    AlignBottomHandler obj = this;
	if (obj.owner.verticalAlign != 3) {
		obj.owner.alignTopButton.getStyleClass().remove("btnTextAlignTopSelected");
		obj.owner.alignTopButton.getStyleClass().add("btnTextAlignTop");
		obj.owner.alignMiddleButton.getStyleClass().remove("btnTextAlignMiddleSelected");
		obj.owner.alignMiddleButton.getStyleClass().add("btnTextAlignMiddle");
		obj.owner.alignBottomButton.getStyleClass().remove("btnTextAlignBottom");
		obj.owner.alignBottomButton.getStyleClass().add("btnTextAlignBottomSelected");
		obj.owner.verticalAlign = 3;
	}
  }
}
