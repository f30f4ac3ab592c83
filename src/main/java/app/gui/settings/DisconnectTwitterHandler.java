/*
 * After confirmation, clears the stored Twitter integration and empties the frame's twitterUser
 * before redrawing the Twitter view, so the view shows no connected account.
 */
package app.gui.settings;

import app.core.alerts.Alerts;
import app.frames.Messages;
import app.integrations.twitter.TwitterIntegration;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class DisconnectTwitterHandler implements EventHandler<ActionEvent> {
      private SettingsFrame owner;

      DisconnectTwitterHandler(SettingsFrame owner) {
         this.owner = owner;
      }

      @Override
      public final void handle(ActionEvent event) {
         if(Alerts.confirm(Messages.get("SettingsFrame.question_remove_twitter"))) {
            TwitterIntegration.clear();
            this.owner.twitterUser = "";
            this.owner.updateTwitterView();
         }

      }
   }
