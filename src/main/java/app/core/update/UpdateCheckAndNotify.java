/*
 * Background thread that checks for a newer version on the configured track and posts an update
 * notification when one is found. It parses the running version, sets its track from the beta
 * setting, fetches the update URL for that track and reads the response as a version line, a
 * change log link line and then change log lines.
 */
package app.core.update;

import app.core.MainJavaFXApp;
import app.core.logging.LogManager;
import app.util.Config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class UpdateCheckAndNotify
        extends Thread
{
    @Override
    public final void run()
    {
        AppVersion currentVersion = AppVersion.parse(MainJavaFXApp.version);
        // "true" selects track 1 and "alpha" track 2, case-insensitively; any other value keeps
        // the parsed track.
        String beta = Config.getInstance().get("beta", "false");
        if (beta.equalsIgnoreCase("true")) {
            currentVersion.track = 1;
        }
        else if (beta.equalsIgnoreCase("alpha")) {
            currentVersion.track = 2;
        }
        AppVersion remoteVersion = null;
        String remoteChangeLog = "";
        try (BufferedReader in =
                    new BufferedReader(
                            new InputStreamReader(UpdateChecker.buildUpdateUrl(currentVersion.track).openStream()))) {

            String versionLine = in.readLine();
            remoteChangeLog = in.readLine();
            remoteVersion = AppVersion.parse(versionLine);
            ArrayList<String> changeLog = new ArrayList<String>();
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                changeLog.add(line);
            }
            remoteVersion.setChangeLog(changeLog);
        }
        catch (IOException | NullPointerException | NumberFormatException e) {
            // A null URL from buildUpdateUrl or an empty response surfaces as
            // NullPointerException, bad numbers as NumberFormatException; both are logged like I/O
            // failures.
            LogManager.getInstance()
                      .logSourceError(
                              "Control Deck Updater",
                              "Could not retrieve remote version. Could not check for new update of Control Deck...");
        }
        // If reading fails after the version line was parsed, remoteVersion is already set, so a
        // notification without change log entries can still appear.
        if ((remoteVersion != null) && remoteVersion.isNewerThan(currentVersion)) {
            UpdateChecker.showUpdateDialog(remoteVersion, remoteChangeLog);
        }
    }
}
