package app.touchobject;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class AClosure3 implements EventHandler<ActionEvent> {
  private TouchObjectFrame owner;

  AClosure3(TouchObjectFrame owner) {
    this.owner = owner;
  }

  @Override
  public final void handle(ActionEvent event) {
    AClosure3 obj = this;
    if (obj.owner.bgDirection != 3) {
      obj.owner.bgVerticalButton.getStyleClass().remove("btnBgDirectionVerticalSelected");
      obj.owner.bgVerticalButton.getStyleClass().add("btnBgDirectionVertical");
      obj.owner.bgHorizontalButton.getStyleClass().remove("btnBgDirectionHorizontalSelected");
      obj.owner.bgHorizontalButton.getStyleClass().add("btnBgDirectionHorizontal");
      obj.owner.bgDiagonalButton.getStyleClass().remove("btnBgDirectionDiagonal");
      obj.owner.bgDiagonalButton.getStyleClass().add("btnBgDirectionDiagonalSelected");
      obj.owner.bgDirection = 3;
    }
  }
}
