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
	if (owner.verticalAlign != 3) {
		owner.alignTopButton.getStyleClass().remove("btnTextAlignTopSelected");
		owner.alignTopButton.getStyleClass().add("btnTextAlignTop");
		owner.alignMiddleButton.getStyleClass().remove("btnTextAlignMiddleSelected");
		owner.alignMiddleButton.getStyleClass().add("btnTextAlignMiddle");
		owner.alignBottomButton.getStyleClass().remove("btnTextAlignBottom");
		owner.alignBottomButton.getStyleClass().add("btnTextAlignBottomSelected");
		owner.verticalAlign = 3;
	}
  }
}
