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
	if (owner.verticalAlign != 2) {
		owner.alignTopButton.getStyleClass().remove("btnTextAlignTopSelected");
		owner.alignTopButton.getStyleClass().add("btnTextAlignTop");
		owner.alignMiddleButton.getStyleClass().remove("btnTextAlignMiddle");
		owner.alignMiddleButton.getStyleClass().add("btnTextAlignMiddleSelected");
		owner.alignBottomButton.getStyleClass().remove("btnTextAlignBottomSelected");
		owner.alignBottomButton.getStyleClass().add("btnTextAlignBottom");
		owner.verticalAlign = 2;
	}
  }
}
