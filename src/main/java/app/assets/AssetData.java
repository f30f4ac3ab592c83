package app.assets;

import app.core.logging.LogManager;

import org.json.JSONObject;

public final class AssetData {

	private int id;
	private String name;
	private String description;
	private int downloads;
	private String imageUrl;
	private String promoImageUrl;
	private String fileUrl;
	private String author = "";
	private long fileSize = 1024 * 100;

	/**
	 * Returns an <code>AssetData</code> object from the given JSONObject.
	 * 
	 * @param plugin The JSONObject to parse.
	 * @return The populated <code>AssetData</code> object.
	 */
	public static AssetData fromJson(JSONObject plugin) {

		AssetData ad = new AssetData();

		if (plugin.has("id"))
			ad.id = plugin.getInt("id");
		if (plugin.has("name"))
			ad.name = plugin.getString("name");
		if (plugin.has("description"))
			ad.description = plugin
					.getString("description").replace("<br>", System.lineSeparator())
					.replace("<ol>", System.lineSeparator())
					.replace("</ol>", System.lineSeparator())
					.replace("<ul>", System.lineSeparator())
					.replace("</ul>", System.lineSeparator())
					.replace("<li>", "- ")
					.replace("&quot;", "\"")
					.replace("</li>", System.lineSeparator())
					.trim();
		if (plugin.has("imgUrl"))
			ad.imageUrl = plugin.getString("imgUrl");
		if (plugin.has("promoImgUrl"))
			ad.promoImageUrl = plugin.getString("promoImgUrl");
		if (plugin.has("fileUrl"))
			ad.fileUrl = plugin.getString("fileUrl");
		if (plugin.has("fileSize"))
			ad.fileSize = plugin.getLong("fileSize");
		if (plugin.has("author"))
			ad.author = plugin.getString("author");
		if (plugin.has("authorWebsite"))
			plugin.getString("authorWebsite");
		if (plugin.has("amount"))
			plugin.getInt("amount");
		if (plugin.has("downloads"))
			ad.downloads = plugin.getInt("downloads");
		if (plugin.has("gridx"))
			plugin.getInt("gridx");
		if (plugin.has("gridy"))
			plugin.getInt("gridy");
		if (plugin.has("type"))
			plugin.getString("type");

		return ad;
	}

	public String getPromoImageUrl() {
		return promoImageUrl;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public int getDownloads() {
		return downloads;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public String getAuthor() {
		return author;
	}

	public long getFileSize() {
		return fileSize;
	}

	public String getPromoImageFileName() {
		if (this.promoImageUrl == null || this.promoImageUrl.isBlank())
			return "placeholder_image.png";
		try {
			int lastSlash = this.promoImageUrl.lastIndexOf("/");
			if (lastSlash == -1) {
				return this.promoImageUrl;
			}
			return this.promoImageUrl.substring(lastSlash + 1);
		} catch (Exception e) {
			LogManager.getInstance().logSourceError("Asset Gallery", "Could not load Promo image file: " + e.getMessage());
			return "placeholder_image.png";
		}
	}

}
