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
    if (owner.bgDirection != 1) {
      owner.bgVerticalButton.getStyleClass().remove("btnBgDirectionVertical");
      owner.bgVerticalButton.getStyleClass().add("btnBgDirectionVerticalSelected");
      owner.bgHorizontalButton.getStyleClass().remove("btnBgDirectionHorizontalSelected");
      owner.bgHorizontalButton.getStyleClass().add("btnBgDirectionHorizontal");
      owner.bgDiagonalButton.getStyleClass().remove("btnBgDirectionDiagonalSelected");
      owner.bgDiagonalButton.getStyleClass().add("btnBgDirectionDiagonal");
      owner.bgDirection = 1;
    }
  }
}
