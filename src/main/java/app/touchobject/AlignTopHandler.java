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
	if (owner.verticalAlign != 1) {
		owner.alignTopButton.getStyleClass().remove("btnTextAlignTop");
		owner.alignTopButton.getStyleClass().add("btnTextAlignTopSelected");
		owner.alignMiddleButton.getStyleClass().remove("btnTextAlignMiddleSelected");
		owner.alignMiddleButton.getStyleClass().add("btnTextAlignMiddle");
		owner.alignBottomButton.getStyleClass().remove("btnTextAlignBottomSelected");
		owner.alignBottomButton.getStyleClass().add("btnTextAlignBottom");
		owner.verticalAlign = 1;
	}
  }
}
