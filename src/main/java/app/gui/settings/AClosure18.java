package app.gui.settings;

final class AClosure18 implements Runnable {
    private SettingsFrame owner;

    AClosure18(SettingsFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.refreshData();
    }
  }
