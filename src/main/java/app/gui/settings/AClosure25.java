package app.gui.settings;

    final class AClosure25 implements Runnable {
       private SettingsFrame owner;

       AClosure25(SettingsFrame owner) {
          this.owner = owner;
       }

       @Override
       public final void run() {
          this.owner.refreshData();
       }
    }
