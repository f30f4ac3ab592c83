package app.touchobject;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.paint.Color;

final class AClosure7 implements EventHandler<ActionEvent> {
  private TouchObjectFrame owner;

  AClosure7(TouchObjectFrame owner) {
    this.owner = owner;
  }

  @Override
  public final void handle(ActionEvent event) {
    AClosure7 obj = this;
    obj.owner.backgroundPicker.setValue((Color) obj.owner.foregroundPicker.getValue());
  }
}
