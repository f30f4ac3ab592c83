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
    if (owner.bgDirection != 2) {
      owner.bgVerticalButton.getStyleClass().remove("btnBgDirectionVerticalSelected");
      owner.bgVerticalButton.getStyleClass().add("btnBgDirectionVertical");
      owner.bgHorizontalButton.getStyleClass().remove("btnBgDirectionHorizontal");
      owner.bgHorizontalButton.getStyleClass().add("btnBgDirectionHorizontalSelected");
      owner.bgDiagonalButton.getStyleClass().remove("btnBgDirectionDiagonalSelected");
      owner.bgDiagonalButton.getStyleClass().add("btnBgDirectionDiagonal");
      owner.bgDirection = 2;
    }
  }
}
