package app.core.events;

/**
 * A page file has changed and is shown anew.
 */
public final class PageRefreshEvent {

	private final String pageName;

	public PageRefreshEvent(String pageName) {
		this.pageName = pageName;
	}

	public String getPageName() {
		return pageName;
	}

}
