package app.touchobject;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class BgVerticalHandler implements EventHandler<ActionEvent> {
  private TouchObjectFrame owner;

  BgVerticalHandler(TouchObjectFrame owner) {
    this.owner = owner;
  }

  @Override
  public final void handle(ActionEvent event) {
    BgVerticalHandler obj = this;
    if (obj.owner.bgDirection != 1) {
      obj.owner.bgVerticalButton.getStyleClass().remove("btnBgDirectionVertical");
      obj.owner.bgVerticalButton.getStyleClass().add("btnBgDirectionVerticalSelected");
      obj.owner.bgHorizontalButton.getStyleClass().remove("btnBgDirectionHorizontalSelected");
      obj.owner.bgHorizontalButton.getStyleClass().add("btnBgDirectionHorizontal");
      obj.owner.bgDiagonalButton.getStyleClass().remove("btnBgDirectionDiagonalSelected");
      obj.owner.bgDiagonalButton.getStyleClass().add("btnBgDirectionDiagonal");
      obj.owner.bgDirection = 1;
    }
  }
}
