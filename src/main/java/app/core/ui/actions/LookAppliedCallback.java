/*
 * Callback that places the display handle's stage through StageHelper.place, closes the display
 * and then reloads the page view, in that order.
 */
package app.core.ui.actions;

import app.touchobject.DisplayHandle;
import app.util.Callback;
import app.util.StageHelper;

final class LookAppliedCallback implements Callback {

	private PageView view;

	private final DisplayHandle display;

	LookAppliedCallback(PageView view, DisplayHandle display) {
		this.view = view;
		this.display = display;
	}

	@Override
	public final void execute() {
		StageHelper.place(-1, -1, this.display.getStage());
		this.display.close();
		view.reload();
	}

}
