package app.obs.websocket;

import app.core.logging.LogManager;

import java.io.IOException;
import java.net.URI;

import javax.websocket.ClientEndpoint;
import javax.websocket.CloseReason;
import javax.websocket.ContainerProvider;
import javax.websocket.DeploymentException;
import javax.websocket.OnClose;
import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.Session;
import javax.websocket.WebSocketContainer;

/**
 * This represents the core connection/sending/receiving class
 * We're listening for OBS Plugin packets and notify until we lose a socket connection
 */
@ClientEndpoint
public final class ObsSocket {

	// Holds our current session
	private Session session = null;

	// Notify when receiving a websocket message
	private ObsSocketListener listener;
	
	/**
	 * Blocks onMessage and send. It is set on connect failure, onClose and close, and cleared only
	 * in onOpen.
	 */
	boolean closed = false;

	/**
	 * Primary Constructor
	 * Connects a socket connection to the OBS WebSocket server at the given URI
	 * @param uri		- The address of the OBS WebSocket server
	 * @param listener	- The listener to notify
	 */
	public ObsSocket(URI uri, ObsSocketListener listener) {
		// The listener is assigned before connecting, because onOpen can run during
		// connectToServer, before the constructor returns.
		this.listener	= listener;

		// Attempt a connect WebSocket
		try {
			WebSocketContainer container = ContainerProvider.getWebSocketContainer();
			container.connectToServer(this, uri);			
		}
		catch(DeploymentException e) {
			// Only the general failure below is logged; this one is just reported to the listener.
			this.closed = true;
			this.listener.onConnectFailed();
			
		}
		catch(Exception e) {
			this.closed = true;
			LogManager.getInstance().logSourceError("OBS", "Connecting WebSocket failed (General): "+ e.getMessage());
			this.listener.onConnectFailed();
		}
	}

	@OnOpen
	public final void onOpen(Session session) {
		this.session = session;
		this.closed = false;
		if(ObsConnection.getInstance().isWebSocketV5()) {
			return; // v5 waits for the plugin's Hello
		}
        
    	// Server hands shaking to authenticate
    	ObsRequest authRequest = new ObsRequest("GetAuthRequired");
    	// The listener sees the request before it is sent.
    	if( listener != null ) {
        	// Inform websocket listener
    		listener.onRequest( authRequest );
    	}
    	
    	// Send the auth request to OBS
    	LogManager.getInstance().logDebug("OBS", "Connected: trying to authenticate", true);
        // The send is asynchronous and its result is not awaited.
        session.getAsyncRemote().sendText( authRequest.toJsonString() );        
	}

	@OnClose
	public final void onClose(Session session, CloseReason reason) {
		// Connection closed
		LogManager.getInstance().logDebug("TP", "OBS is closing down: "+ reason.getReasonPhrase(), true);
		this.session = null;
		this.closed = true;
		if( listener != null ) {
			// A dropped connection reaches the listener exactly like a failed connect.
			listener.onConnectFailed();
		}
	}

	@OnMessage
	public final void onMessage(String message) {
		
		// Messages arriving after a close are dropped.
		if(!closed) {
			// Update listener
			if( listener != null ) {
				listener.onMessage( message );
			}			
		}
	}

	/**
	 * Sends the text to the connected plugin (if any)
	 * @param message	- The message to send
	 */
	public final void send(String message) {
		// When closed, the message is silently dropped. When open but without a session, the
		// listener is told instead, and it is not null-checked here.
		if(!closed) {
			if(this.session != null) {
				this.session.getAsyncRemote().sendText ( message );
			}
			else {
				this.listener.onNotConnected();
			}
		}
	}

	/**
	 * Closes the socket connection
	 */
	public final void close() {

		// A failing close is ignored; the state below is reset regardless.
		try {
			if(this.session != null) {
				this.session.close();
			}
		}
		catch(final IOException e) {}
		
		this.session = null;
		this.closed = true;
	}

}
