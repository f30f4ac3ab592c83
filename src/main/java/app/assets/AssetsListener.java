package app.assets;

import org.json.JSONObject;

public interface AssetsListener {

	void onAssetsLoaded(JSONObject response);

	void onAssetsError(int status);

}
