package app.touchobject;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class AClosure2 implements EventHandler<ActionEvent> {
  private TouchObjectFrame owner;

  AClosure2(TouchObjectFrame owner) {
    this.owner = owner;
  }

  @Override
  public final void handle(ActionEvent event) {
    AClosure2 obj = this;
    if (obj.owner.bgDirection != 2) {
      obj.owner.bgVerticalButton.getStyleClass().remove("btnBgDirectionVerticalSelected");
      obj.owner.bgVerticalButton.getStyleClass().add("btnBgDirectionVertical");
      obj.owner.bgHorizontalButton.getStyleClass().remove("btnBgDirectionHorizontal");
      obj.owner.bgHorizontalButton.getStyleClass().add("btnBgDirectionHorizontalSelected");
      obj.owner.bgDiagonalButton.getStyleClass().remove("btnBgDirectionDiagonalSelected");
      obj.owner.bgDiagonalButton.getStyleClass().add("btnBgDirectionDiagonal");
      obj.owner.bgDirection = 2;
    }
  }
}
