package app.assets;

import app.core.alerts.Alerts;
import app.core.logging.LogManager;

import org.json.JSONObject;

/**
 * 
 * This runs in a thread and fetches the contents of the api url
 *
 */
public final class AssetsFetcher extends Thread {

	private String url;

	private AssetsListener listener;

	public AssetsFetcher(String url, AssetsListener listener) {
		this.url = url;
		this.listener = listener;
	}

	@Override
	public void run() {

		// Runs on this thread, not the JavaFX thread, so listeners must hand UI work to
		// Platform.runLater.
		String response = Alerts.fetch(this.url);
		try {
			System.err.println(response);
			JSONObject responseObj = new JSONObject(response);
			// statusCode 0 means success, and any other code is passed on. A missing statusCode
			// gives 99, and any parse failure, or an exception thrown inside onAssetsLoaded, gives
			// 98.
			if (responseObj.has("statusCode")) {
				int status = responseObj.getInt("statusCode");
				if (status == 0) {
					listener.onAssetsLoaded(responseObj);
				} else {
					listener.onAssetsError(status);
				}
			} else {
				if (listener != null) {
					listener.onAssetsError(99);
				}
			}

		} catch (Exception e) {
			/**
			 * Some errors do not return the normal json object response,
			 * so this catch handles those
			 */
			if (listener != null) {
				LogManager.getInstance().logSourceInfo("Asset Gallery", "Failed to parse the assets value: " + e.getMessage());
				listener.onAssetsError(98);
			}
		}
	}

}
