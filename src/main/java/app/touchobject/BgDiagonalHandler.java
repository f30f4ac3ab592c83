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
    if (owner.bgDirection != 3) {
      owner.bgVerticalButton.getStyleClass().remove("btnBgDirectionVerticalSelected");
      owner.bgVerticalButton.getStyleClass().add("btnBgDirectionVertical");
      owner.bgHorizontalButton.getStyleClass().remove("btnBgDirectionHorizontalSelected");
      owner.bgHorizontalButton.getStyleClass().add("btnBgDirectionHorizontal");
      owner.bgDiagonalButton.getStyleClass().remove("btnBgDirectionDiagonal");
      owner.bgDiagonalButton.getStyleClass().add("btnBgDirectionDiagonalSelected");
      owner.bgDirection = 3;
    }
  }
}
