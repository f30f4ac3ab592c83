package app.touchobject;

import app.util.Callback;
import app.util.StageHelper;

final class BClosure implements Callback {
  private DisplayHandle owner;

  BClosure(DisplayHandle owner) {
    this.owner = owner;
  }

  @Override
  public final void call() {
    StageHelper.place(-1, -1, owner.getView());
  }
}
