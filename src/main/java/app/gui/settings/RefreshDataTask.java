/*
 * Runnable that refreshes the settings frame's data, so the refresh can be handed to code that
 * schedules tasks.
 */
package app.gui.settings;

final class RefreshDataTask implements Runnable {
    private SettingsFrame owner;

    RefreshDataTask(SettingsFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.refreshData();
    }
  }
