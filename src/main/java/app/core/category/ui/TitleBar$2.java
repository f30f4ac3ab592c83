package app.core.category.ui;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class TitleBar$2 implements EventHandler<ActionEvent> {
	private TitleBar titleBar;

	TitleBar$2(TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public final void handle(ActionEvent event) {
		if (titleBar.frame.isMaximized()) {
			titleBar.frame.setMaximized(false);
		} else {
			titleBar.frame.setMaximized(true);
		}
	}
}
