/*
 * Callback for UpdateCheckTask; the flag is true only for a newer remote version on the same
 * track.
 */
package app.core.update;

public interface UpdateListener {
    void onResult(boolean updateAvailable, AppVersion remoteVersion, String remoteChangeLog);
}
