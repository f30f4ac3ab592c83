/*
 * Finishes a Twitter OAuth sign-in that takes place in an embedded web page. Each page load is
 * checked, and once the browser reaches the app's callback address, the verifier is read from the
 * URL and exchanged, together with the stored request token, for an access token. The token, its
 * secret and the screen name are saved through Pref and TwitterIntegration. The web stage is then
 * hidden and the frame's Twitter view is redrawn.
 */
package app.gui.settings;

import app.core.alerts.Alerts;
import app.core.utilities.Pref;
import app.frames.PageLoadListener;
import app.frames.WebPageStage;
import app.integrations.twitter.TwitterIntegration;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

final class TwitterCallbackListener implements PageLoadListener {
      private SettingsFrame owner;
      private final Twitter twitter;
      private final RequestToken requestToken;

      TwitterCallbackListener(SettingsFrame owner, Twitter twitter, RequestToken requestToken) {
         this.owner = owner;
         this.twitter = twitter;
         this.requestToken = requestToken;
      }

      @Override
      public final void onPageLoaded(String url, WebPageStage stage) {
         // Other pages, such as the login form, are ignored; contains also matches the callback
         // address when a query string follows it.
         if(url.contains("https://www.control-deck.example/apps/controldeck/twittercallback")) {
            // the OAuth verifier is the value of the last query parameter
            String verifier = url.substring(url.lastIndexOf("=") + 1);

            try {
               // With a callback URL ending "?oauth_token=a&oauth_verifier=xyz", the verifier
               // passed here is "xyz".
               AccessToken accessToken = this.twitter.getOAuthAccessToken(this.requestToken, verifier);
               // verifyCredentials checks the new token before anything is stored, and a
               // TwitterException here skips all of the saving below.
               this.twitter.verifyCredentials().getId();
               Pref.getInstance().setAccessToken(accessToken.getToken());
               Pref.getInstance().setAccessTokenSecret(accessToken.getTokenSecret());
               Pref.getInstance().setScreenName(accessToken.getScreenName());
               TwitterIntegration.save();
               this.owner.twitterUser = accessToken.getScreenName();
            } catch (TwitterException e) {
               // On failure the stage still closes and the view is redrawn, so it shows whatever
               // twitterUser held before.
               Alerts.showError("Could not connect with Twitter. Please try again later.");
            }

            stage.hide();
            this.owner.updateTwitterView();
         }
      }
   }
