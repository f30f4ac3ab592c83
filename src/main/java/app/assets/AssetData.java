/*
 * Holds one gallery asset built by fromJson, which copies only the keys that are present and
 * leaves every other field at its default. The getters only read the fields. getPromoImageFileName
 * turns the promo image URL into the bare file name that AssetItemView uses to find or store its
 * local copy.
 */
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
	/**
	 * Size used when the JSON has no fileSize key: 1024 * 100 = 102400 bytes.
	 */
	private long fileSize = 1024 * 100;

	/**
	 * Returns an <code>AssetData</code> object from the given JSONObject.
	 * 
	 * @param json The JSONObject to parse.
	 * @return The populated <code>AssetData</code> object.
	 */
	public static AssetData fromJson(JSONObject json) {

		AssetData ad = new AssetData();

		// Each key is tested with has() first, so a missing key keeps the field's default. A key
		// that is present but holds the wrong type still makes the org.json getter throw
		// JSONException.
		if (json.has("id"))
			ad.id = json.getInt("id");
		if (json.has("name"))
			ad.name = json.getString("name");
		// Simple HTML is turned into plain text for a Label: line breaks and list tags become line
		// separators, and each <li> becomes "- ". For "<ul><li>A</li></ul>" the replacements give
		// separator, "- A", separator, separator, and trim() leaves "- A".
		if (json.has("description"))
			ad.description = json
					.getString("description").replace("<br>", System.lineSeparator())
					.replace("<ol>", System.lineSeparator())
					.replace("</ol>", System.lineSeparator())
					.replace("<ul>", System.lineSeparator())
					.replace("</ul>", System.lineSeparator())
					.replace("<li>", "- ")
					.replace("&quot;", "\"")
					.replace("</li>", System.lineSeparator())
					.trim();
		if (json.has("imgUrl"))
			ad.imageUrl = json.getString("imgUrl");
		if (json.has("promoImgUrl"))
			ad.promoImageUrl = json.getString("promoImgUrl");
		if (json.has("fileUrl"))
			ad.fileUrl = json.getString("fileUrl");
		if (json.has("fileSize"))
			ad.fileSize = json.getLong("fileSize");
		if (json.has("author"))
			ad.author = json.getString("author");
		if (json.has("authorWebsite"))
			json.getString("authorWebsite");
		if (json.has("amount"))
			json.getInt("amount");
		if (json.has("downloads"))
			ad.downloads = json.getInt("downloads");
		if (json.has("gridx"))
			json.getInt("gridx");
		if (json.has("gridy"))
			json.getInt("gridy");
		if (json.has("type"))
			json.getString("type");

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
			// Keeps only the text after the last slash, so "img/a.png" gives "a.png". A value with
			// no slash is returned unchanged.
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
