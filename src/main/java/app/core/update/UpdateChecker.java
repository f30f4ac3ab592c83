/*
 * Builds the update request URL, including a seed string made from a stored random seed plus
 * counts and flags from local settings, and turns a found update into a persistent notification
 * with download and change log actions. The configured server base feeds both the request and the
 * download links. startCheck launches an UpdateCheckAndNotify thread, which calls buildUpdateUrl
 * and, for a newer version, showUpdateDialog.
 */
package app.core.update;

import app.core.MainJavaFXApp;
import app.core.notifications.Notification;
import app.core.notifications.NotificationBuilder;
import app.core.notifications.NotificationCenter;
import app.core.page.PageManager;
import app.core.utilities.Pref;
import app.frames.Messages;
import app.integrations.twitter.TwitterIntegration;
import app.integrations.hardware.HardwareIntegration;
import app.integrations.hue.HueBridgeRegistry;
import app.obs.websocket.ObsConnection;
import app.photoshop.tools.PhotoshopConnection;
import app.integrations.services.ServicesIntegration;
import app.obvitec.SceneManager;
import app.integrations.windows.WindowsIntegration;
import app.util.AppUtils;
import app.util.Config;
import app.util.FeatureFlags;
import app.variable.PluginManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.BitSet;
import java.util.Date;
import java.util.Random;

public class UpdateChecker
{
    private static UpdateChecker instance = null;

    private boolean checkEnabled;

    private UpdateChecker() {
        this.checkEnabled = false;
    }

    /**
     * Lazily creates the single instance with double-checked locking on the class object.
     */
    public static UpdateChecker getInstance() {
        if (UpdateChecker.instance == null) {
            synchronized (UpdateChecker.class) {
                if (UpdateChecker.instance == null) {
                    UpdateChecker.instance = new UpdateChecker();
                }
            }
        }
        return UpdateChecker.instance;
    }

    /**
     * Each call starts a separate UpdateCheckAndNotify thread and returns at once.
     */
    public static void startCheck() {
        new UpdateCheckAndNotify().start();
    }

    public final boolean getCheckEnabled() {
        return this.checkEnabled;
    }

    public final void setCheckEnabled(boolean value) {
        this.checkEnabled = value;
    }

    /**
     * The update server: a setting, this machine by default.
     */
    private static String server() {
        return Config.getInstance().get("updateServer", "http://127.0.0.1:8765");
    }

    /**
     * Appends the seed, the raw running version string, a build channel and, on macOS or Linux
     * only, an os parameter; e.g. track 1 on Linux gives
     * .../request_update_info.php?seed=<seed>&currentversion=<version>&build=beta&os=linux.
     * Returns null for invalid text, which callers meet as NullPointerException on openStream.
     */
    public static URL buildUpdateUrl(int track) {
        URL returnURL = null;
        String url = server() + "/request_update_info.php?seed=";
        String seed = UpdateChecker.buildSeed();
        url = url + seed;
        url = url + "&currentversion=" + MainJavaFXApp.version;
        // Any track other than 1 or 2, including 0, requests the release build.
        switch (track) {
            case 1: {
                url = url + "&build=beta";
                break;
            }
            case 2: {
                url = url + "&build=alpha";
                break;
            }
            default: {
                url = url + "&build=release";
                break;
            }
        }
        if (FeatureFlags.isMac()) {
            url = url + "&os=mac";
        }
        else if (FeatureFlags.isLinux()) {
            url = url + "&os=linux";
        }
        try {
            returnURL = new URL(url);
        }
        catch (MalformedURLException mue) {
            returnURL = null;
        }
        return returnURL;
    }

    /**
     * Concatenates "f1", a random character, the stored seed, a random character, an OS letter,
     * the page count, a random character, a flag digit, four preference bits, the connection
     * digit, the usage flag, the plugin count and eight integration bits. Random picks come from
     * source with a fresh Random per call, so only the stored part stays stable.
     */
    private static String buildSeed() {
        String source = "azbycwdveuftgshriqjpkolnmn956038271z4";
        String storedSeed = "";
        final Random rand = new Random();
        storedSeed = Pref.getInstance().getSeed();
        // Pad the stored seed to at least 20 characters and persist it
        if (storedSeed.trim().length() < 20) {
            // Padding checks the untrimmed length, appending random source characters one at a
            // time until there are 20.
            while (storedSeed.length() < 20) {
                final int index = rand.nextInt(source.length());
                storedSeed = String.valueOf(storedSeed) + source.charAt(index);
            }
            Pref.getInstance().setSeed(storedSeed);
        }
        String seed = "f1" + source.charAt(rand.nextInt(source.length()));
        seed = String.valueOf(seed) + storedSeed;
        seed = String.valueOf(seed) + source.charAt(rand.nextInt(source.length()));
        String s = "b";
        // a for Windows, b for macOS, c for anything else; the initial "b" is always overwritten.
        if (FeatureFlags.isWindows()) {
            s = "a";
        }
        else if (FeatureFlags.isMac()) {
            s = "b";
        }
        else {
            s = "c";
        }
        seed = String.valueOf(seed) + s;
        final int pageCount = PageManager.getInstance().getPageCount();
        String pc = "";

        // Left-pads the page count with 'a' to at least four characters: 7 becomes "aaa7", 42
        // becomes "aa42", 12345 stays as is.
        for (pc = new StringBuilder(String.valueOf(pageCount)).toString(); pc.length() < 4; pc = "a" + pc)
            ;
        seed = String.valueOf(seed) + pc;
        seed = String.valueOf(seed) + source.charAt(rand.nextInt(source.length()));
        // One digit from Pref.isEnabled(1): 7 when enabled, 6 otherwise.
        seed =
                String.valueOf(seed) + (Pref.getInstance().isEnabled(1) ? "7" : "6");
        // Four Pref.isEnabled results fill bits 0 to 3, then go through AppUtils.encodeBits and
        // AppUtils.padLeft with "F" and width 3.
        final BitSet bs = new BitSet();
        bs.set(0, Pref.getInstance().isEnabled(101));
        bs.set(1, Pref.getInstance().isEnabled(201));
        bs.set(2, Pref.getInstance().isEnabled(501));
        bs.set(3, Pref.getInstance().isEnabled(601));
        final String bsa = String.valueOf(AppUtils.encodeBits(bs));
        String bss = new StringBuilder(String.valueOf(bsa)).toString();
        bss = AppUtils.padLeft(bss, "F", 3);
        seed = String.valueOf(seed) + bss;
        // "2" when the connection mode is USB in any letter case, else "1".
        seed =
                String.valueOf(seed) + (Pref.getInstance().getConnectionMode().equalsIgnoreCase("USB") ? "2" : "1");
        seed = String.valueOf(seed) + Pref.getInstance().getUsageFlag();
        // Plugin count passed through AppUtils.padLeft with "P" and width 3.
        final int pluginCount = PluginManager.getInstance().getPlugins().size();
        String pucs = new StringBuilder(String.valueOf(pluginCount)).toString();
        pucs = AppUtils.padLeft(pucs, "P", 3);
        seed = String.valueOf(seed) + pucs;
        final BitSet bs2 = new BitSet();
        // Each discarded getInstance call comes before the matching static isEnabled read, so that
        // singleton is created first.
        ObsConnection.getInstance();
        bs2.set(0, ObsConnection.isEnabled());
        SceneManager.getInstance();
        bs2.set(1, SceneManager.isSceneSyncEnabled());
        bs2.set(2, ServicesIntegration.isEnabled());
        PhotoshopConnection.getInstance();
        bs2.set(3, PhotoshopConnection.isEnabled());
        bs2.set(4, TwitterIntegration.isEnabled());
        bs2.set(5, HueBridgeRegistry.isEnabled());
        // Bit 6 is read from the Windows integration only on Windows, the only place its
        // getInstance is called; elsewhere it is false.
        if (FeatureFlags.isWindows()) {
            WindowsIntegration.getInstance();
            bs2.set(6, WindowsIntegration.isEnabled());
        }
        else {
            bs2.set(6, false);
        }
        bs2.set(7, HardwareIntegration.isEnabled());
        // The eight integration bits go through AppUtils.encodeBits and AppUtils.padLeft with "R"
        // and width 3.
        final String b2s = String.valueOf(AppUtils.encodeBits(bs2));
        String bss2 = new StringBuilder(String.valueOf(b2s)).toString();
        bss2 = AppUtils.padLeft(bss2, "R", 3);
        seed = String.valueOf(seed) + bss2;
        return seed;
    }

    /**
     * Adds a persistent, unread, priority 0 notification for the new version to the
     * NotificationCenter; the id carries the display name, so one version always gets the same id.
     * On Windows the main action has type 51 and carries the version string; elsewhere it opens a
     * download URL.
     */
    public static void showUpdateDialog(AppVersion newVersion, String changeLogRemote) {
        final Date now = new Date();
        final Notification newUpdateNotification = new Notification();
        newUpdateNotification.setId("NEW_UPDATE_AVAILABLE_" + newVersion.getDisplayName());
        newUpdateNotification.setTitle(Messages.get("Updater.msg_title_update_available") + " (" + newVersion.getDisplayName() + ")");
        // The message is the change log text when entries exist, otherwise the generic localized
        // text.
        boolean hasLog = newVersion.changeLog != null && newVersion.changeLog.size() > 0;
        if (hasLog) {
            newUpdateNotification.setMessage(newVersion.getChangeLogText());
        }
        else {
            newUpdateNotification.setMessage(Messages.get("Updater.msg_body_update_available_generic"));
        }
        newUpdateNotification.setDate(now);
        newUpdateNotification.setPriority(0);
        newUpdateNotification.setRead(false);
        newUpdateNotification.setPersistent(true);
        String downloadUrl = "";
        if (FeatureFlags.isWindows()) {
            newUpdateNotification.addAction(new NotificationBuilder().withIdentifier("1").withName(Messages.get("General.update")).withType(51).withData(newVersion.toString()).build());
        }
        else {
            // On macOS beta and alpha builds link to a disk image on the server; releases, and
            // every build on other systems, link to the downloads section of the index page.
            if (FeatureFlags.isMac()) {
                if (!newVersion.isRelease()) {
                    if (newVersion.isBeta()) {
                        downloadUrl = server() + "/downloads/ControlDeckMacUpdateBeta.dmg";
                    }
                    else {
                        downloadUrl = server() + "/downloads/ControlDeckMacUpdateAlpha.dmg";
                    }
                }
                else {
                    downloadUrl = server() + "/index.php#downloadstitle";
                }
            }
            else if (!newVersion.isRelease()) {
                if (newVersion.isBeta()) {
                    downloadUrl = server() + "/index.php#downloadstitle";
                }
                else {
                    downloadUrl = server() + "/index.php#downloadstitle";
                }
            }
            else {
                downloadUrl = server() + "/index.php#downloadstitle";
            }
            // Releases label the action as going to the website, other tracks as a download; both
            // use type 0.
            if (newVersion.isRelease()) {
                newUpdateNotification.addAction(new NotificationBuilder().withIdentifier("1").withName(Messages.get("UpdateStage.goto_website")).withType(0).withUrl(downloadUrl).withData(newVersion.toString()).build());
            }
            else {
                newUpdateNotification.addAction(new NotificationBuilder().withIdentifier("1").withName(Messages.get("General.download")).withType(0).withUrl(downloadUrl).withData(newVersion.toString()).build());
            }
        }
        // Only added when the second response line is non-blank; its URL is that line trimmed with
        // every "%20" removed, built with withShouldMarkAsRead(false).
        if (changeLogRemote != null && !changeLogRemote.isBlank()) {
            newUpdateNotification.addAction(new NotificationBuilder().withIdentifier("2").withName(Messages.get("Updater.change_log")).withType(52).withUrl(changeLogRemote.trim().replace("%20", "")).withShouldMarkAsRead(false).build());
        }
        NotificationCenter.getInstance().add(newUpdateNotification);
    }
}
