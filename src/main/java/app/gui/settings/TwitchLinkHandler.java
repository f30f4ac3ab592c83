/*
 * Opens a fixed Twitch web page through AppUtils.openLink and uses nothing from the settings
 * frame.
 */
package app.gui.settings;

import app.util.AppUtils;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

    final class TwitchLinkHandler implements EventHandler<ActionEvent> {
       TwitchLinkHandler(SettingsFrame owner) {
       }

       @Override
       public final void handle(ActionEvent event) {
          AppUtils.openLink("https://twitchapps.com/tmi/");
       }
    }
