package app.touchobject;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class BgDiagonalHandler implements EventHandler<ActionEvent> {
  private TouchObjectFrame owner;

  BgDiagonalHandler(TouchObjectFrame owner) {
    this.owner = owner;
  }

  @Override
  public final void handle(ActionEvent event) {
    BgDiagonalHandler obj = this;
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
