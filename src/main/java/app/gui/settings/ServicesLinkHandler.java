/*
 * Opens the location returned by ServicesIntegration.getLocation through AppUtils.openLink; the
 * owner frame passed in is not kept.
 */
package app.gui.settings;

import app.integrations.services.ServicesIntegration;
import app.util.AppUtils;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class ServicesLinkHandler implements EventHandler<ActionEvent> {
	ServicesLinkHandler(SettingsFrame owner) {
	}

	@Override
	public final void handle(ActionEvent event) {
		AppUtils.openLink(ServicesIntegration.getLocation());
	}
}
