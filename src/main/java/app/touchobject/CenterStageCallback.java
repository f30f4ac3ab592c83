package app.touchobject;

import app.util.Callback;
import app.util.StageHelper;

final class CenterStageCallback implements Callback {
  private DisplayHandle owner;

  CenterStageCallback(DisplayHandle owner) {
    this.owner = owner;
  }

  @Override
  public final void call() {
    StageHelper.place(-1, -1, owner.getView());
  }
}
