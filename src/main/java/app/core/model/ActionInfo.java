package app.core.model;

public final class ActionInfo {

	private final String name;
	private boolean enabled = true;

	public ActionInfo(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
