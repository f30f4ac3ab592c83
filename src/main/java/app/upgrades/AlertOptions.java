package app.upgrades;

/**
 * What a promo dialog shows: the upgrade, its title, message, image and the
 * page that tells more.
 */
public final class AlertOptions {

	public final int upgradeId;
	public final int id;
	public final String title;
	public String message;
	public final String imagePath;
	public final String url;

	public AlertOptions(int upgradeId, int id, String title, String message, String imagePath, String url) {
		this.upgradeId = upgradeId;
		this.id = id;
		this.title = title;
		this.message = message;
		this.imagePath = imagePath;
		this.url = url;
	}

}
