package app.touchobject;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class SameColorHandler implements EventHandler<ActionEvent> {
  private TouchObjectFrame owner;

  SameColorHandler(TouchObjectFrame owner) {
    this.owner = owner;
  }

  @Override
  public final void handle(ActionEvent event) {
    owner.backgroundPicker.setValue(owner.foregroundPicker.getValue());
  }
}
