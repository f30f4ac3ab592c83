package app.core.category.ui;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class TitleBar$1 implements EventHandler<ActionEvent> {
	private TitleBar titleBar;

	TitleBar$1(TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public final void handle(ActionEvent event) {
		titleBar.frame.validate();
		if (!titleBar.frame.busy.get()) {
			titleBar.frame.busy.set(true);
			titleBar.frame.commit();
			titleBar.frame.hide();
			titleBar.frame.release();
		}
	}
}
