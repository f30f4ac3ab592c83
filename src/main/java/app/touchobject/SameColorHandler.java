package app.touchobject;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.paint.Color;

final class SameColorHandler implements EventHandler<ActionEvent> {
  private TouchObjectFrame owner;

  SameColorHandler(TouchObjectFrame owner) {
    this.owner = owner;
  }

  @Override
  public final void handle(ActionEvent event) {
    SameColorHandler obj = this;
    obj.owner.backgroundPicker.setValue((Color) obj.owner.foregroundPicker.getValue());
  }
}
