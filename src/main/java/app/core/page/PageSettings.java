/*
 * Holds one row of page settings: a name, an associated process and an enabled flag.
 * defaultAllowed starts true and can only be turned off by setName.
 */
package app.core.page;

import app.frames.Messages;

public final class PageSettings {

  public final String getName() {
    return name;
  }

  public final void setName(String name) {
    this.name = name;
    // The comparison ignores case; giving another name later never sets defaultAllowed back to
    // true.
    if (name.equalsIgnoreCase("(Previous Page)") || name.equalsIgnoreCase(Messages.getString("General.label_page_set_as_default"))) {
      defaultAllowed = false;
    }
  }

  public final boolean isEnabled() {
    return enabled;
  }

  public final void setEnabled(boolean value) {
    enabled = value;
  }

  public final String getProcess() {
    return process;
  }

  public final void setProcess(String process) {
    this.process = process;
  }

  public final boolean isDefaultAllowed() {
    return defaultAllowed;
  }

  private String name;
  private String process;
  private boolean enabled = false;
  private boolean defaultAllowed = true;
}
