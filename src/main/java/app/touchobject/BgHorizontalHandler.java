package app.touchobject;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class BgHorizontalHandler implements EventHandler<ActionEvent> {
  private TouchObjectFrame owner;

  BgHorizontalHandler(TouchObjectFrame owner) {
    this.owner = owner;
  }

  @Override
  public final void handle(ActionEvent event) {
    BgHorizontalHandler obj = this;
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
