package app.obs.websocket;

/**
 * This defines the notification interface for OBS-Websocket messages
 */
public interface ObsSocketListener {
	
	/**
	 * Called on connect failed
	 */
	void onConnectFailed();
	
	/**
	 * Called when a new OBS-Websocket message has been received
	 * @param message - The message we received
	 */
	void onMessage(final String message);
	
	/**
	 * Called when a message could not be delivered due to not being 
	 * connected to OBS Studio
	 */
	void onNotConnected();
	
	/**
	 * Called when a request is about to be sent
	 * @param obsRequest - The request being sent
	 */
	void onRequest(ObsRequest obsRequest);

}
