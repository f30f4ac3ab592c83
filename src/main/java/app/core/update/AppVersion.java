/*
 * Holds a five-part version (major, minor, build, track, pre-release) with change log lines,
 * parses it from dotted text and compares two versions. Track 0 counts as release, 1 as beta and 2
 * is labelled alpha; comparisons only order versions on the same track. The update tasks overwrite
 * the track after parsing, and UpdateChecker reads changeLog directly.
 */
package app.core.update;

import app.core.logging.LogManager;

import java.util.ArrayList;

public final class AppVersion
{
    private int major;
    private int minor;
    private int build;
    /**
     * Package-private so the update tasks can replace the parsed track with the one chosen in
     * configuration.
     */
    int track;
    private int preRelease;
    ArrayList<String> changeLog;
    
    /**
     * Fills the dot-separated parts in order and skips blank chunks, so missing parts keep the
     * constructor defaults: "2.5.3" gives 2.5.3.0.0 and " . 4" keeps major 1 with minor 4. A null
     * string throws NullPointerException, a non-numeric chunk NumberFormatException; chunks past
     * the fifth are ignored.
     */
    public static AppVersion parse(String versionString) {
        final AppVersion returnVal = new AppVersion();
        final String[] chunks = versionString.split("\\.");
        // An empty string splits to one empty chunk and is logged, giving 1.0.0.0.0; a string of
        // dots only, like ".", splits to no chunks and gives the same default without a log entry.
        if ((chunks.length != 1) || (!chunks[0].isEmpty())) {
            if ((chunks.length > 0) && (!chunks[0].isBlank())) {
                returnVal.major = Integer.parseInt(chunks[0].trim());
            }
            if ((chunks.length > 1) && (!chunks[1].isBlank())) {
                returnVal.minor = Integer.parseInt(chunks[1].trim());
            }
            if ((chunks.length > 2) && (!chunks[2].isBlank())) {
                returnVal.build = Integer.parseInt(chunks[2].trim());
            }
            if ((chunks.length > 3) && (!chunks[3].isBlank())) {
                returnVal.track = Integer.parseInt(chunks[3].trim());
            }
            if ((chunks.length > 4) && (!chunks[4].isBlank())) {
                returnVal.preRelease = Integer.parseInt(chunks[4].trim());
            }
            return returnVal;
        }
        LogManager.getInstance().logError("Cannot create app version object as version string is empty...");


        return returnVal;


    }
    
    public AppVersion() {
        this.major = 1;
        this.minor = 0;
        this.build = 0;
        this.track = 0;
        this.preRelease = 0;
        this.changeLog = new ArrayList<String>();
    }
    
    @Override
    public final String toString() {
        // All five parts are written, track included, so parse on this output gives back the same
        // numbers.
        return this.major + "." + this.minor + "." + this.build + "." + this.track + "." + this.preRelease;
    }
    
    public final int getTrack() {
        return this.track;
    }
    
    /**
     * Ordered by major, then minor, then build, then pre-release; e.g. 2.1.0 is newer than 2.0.9,
     * and 2.1.0.1.3 than 2.1.0.1.2.
     */
    public final boolean isNewerThan(AppVersion other) {
        // Versions on different tracks are never newer than each other; the mismatch is logged.
        if (this.track != other.track) {
            LogManager.getInstance().logError("Cannot compare version from different tracks...");
            return false;
        }
        if (this.major > other.major) {
            return true;
        }
        if (this.major == other.major) {
            if (this.minor > other.minor) {
                return true;
            }
            // Pre-release only counts when build is equal, so equal versions give false.
            if (this.minor == other.minor && (this.build > other.build || (this.build == other.build && this.preRelease > other.preRelease))) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Copies the entries into the existing list, replacing whatever an earlier call stored.
     */
    public final void setChangeLog(ArrayList<String> log) {
        this.changeLog.clear();
        this.changeLog.addAll(log);
    }
    
    /**
     * Shows "major.minor", adds the build only when above zero and one higher (build 3 appears as
     * "build 4"), plus a suffix for tracks 2 and 1; e.g. 2.5.3.1.4 gives "2.5 build 4 (beta-4)".
     */
    public final String getDisplayName() {
        String returnString = this.major + "." + this.minor;
        if (this.build > 0) {
            returnString = returnString + " build " + (this.build + 1);
        }
        if (this.track == 2) {
            returnString = returnString + " (alpha-" + this.preRelease + ")";
        }
        else if (this.track == 1) {
            returnString = returnString + " (beta-" + this.preRelease + ")";
        }
        return returnString;
    }
    
    /**
     * Three-way form of the same ordering: the first differing part decides, e.g. 1.4.0 against
     * 1.3.9 is HIGHER; a track mismatch gives DIFFERENT_TRACK without logging.
     */
    public final VersionComparison compareWith(AppVersion other) {
        if (this.track != other.track) {
            return VersionComparison.DIFFERENT_TRACK;
        }
        if (this.major > other.major) {
            return VersionComparison.HIGHER;
        }
        if (this.major < other.major) {
            return VersionComparison.LOWER;
        }
        if (this.minor > other.minor) {
            return VersionComparison.HIGHER;
        }
        if (this.minor < other.minor) {
            return VersionComparison.LOWER;
        }
        if (this.build > other.build) {
            return VersionComparison.HIGHER;
        }
        if (this.build < other.build) {
            return VersionComparison.LOWER;
        }
        if (this.preRelease > other.preRelease) {
            return VersionComparison.HIGHER;
        }
        if (this.preRelease < other.preRelease) {
            return VersionComparison.LOWER;
        }
        return VersionComparison.SAME;
    }
    
    /**
     * Ends every entry with a newline, so ["a", "b"] gives "a\nb\n" and an empty log gives an
     * empty string.
     */
    public final String getChangeLogText() {
        String log = "";
        for (final String s : this.changeLog) {
            log = log + s + "\n";
        }
        return log;
    }
    
    public final boolean isRelease() {
        return this.track == 0;
    }
    
    public final boolean isBeta() {
        return this.track == 1;
    }
}
