package app.photoshop.tools;

import app.core.alerts.Alerts;
import app.core.logging.LogManager;
import app.core.settings.Settings;
import app.crypto.TripleDesCipher;
import app.util.Config;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

/**
 * The Photoshop connector: sends scripts over Photoshop's remote connection
 * (photoshop.host, photoshop.port, photoshop.password and photoshop.enabled in
 * config.properties) and keeps the states its replies tell.
 * A message is its length, a status and the body encrypted with the password:
 * protocol version, transaction id, content type and the text.
 */
public final class PhotoshopConnection {

	private static final PhotoshopConnection instance = new PhotoshopConnection();

	private static final int PROTOCOL_VERSION = 1;
	private static final int CONTENT_SCRIPT = 2;
	private static final int RETRY_MILLIS = 2000;

	private Socket socket;
	private TripleDesCipher cipher;
	private Thread reader;

	public static PhotoshopConnection getInstance() {
		return instance;
	}

	public static boolean isEnabled() {
		return Boolean.parseBoolean(Config.getInstance().get("photoshop.enabled", "false"));
	}

	/**
	 * Connects when Photoshop is enabled, reads its replies and connects again
	 * when the link drops.
	 */
	public synchronized void start() {
		if (isEnabled() && reader == null) {
			reader = new Thread(this::readReplies, "Photoshop");
			reader.setDaemon(true);
			reader.start();
		}
	}

	public void runScript(int id, String script) {
		Socket link = null;
		try {
			if (!isEnabled()) {
				throw new IOException("Photoshop is not enabled in the settings");
			}
			link = connect();
			byte[] message = seal(cipher, id, script);
			synchronized (link) {
				OutputStream out = link.getOutputStream();
				out.write(message);
				out.flush();
			}
			start();
		} catch (IOException | GeneralSecurityException | IllegalArgumentException e) {
			LogManager.getInstance().logSourceError("Photoshop", "Script " + id + " not sent: " + e.getMessage());
			drop(link);
		}
	}

	public void send(int id, String script) {
		runScript(id, script);
	}

	static byte[] seal(TripleDesCipher cipher, int id, String text) throws GeneralSecurityException {
		byte[] content = text.getBytes(StandardCharsets.UTF_8);
		byte[] body = cipher.encrypt(ByteBuffer.allocate(12 + content.length).putInt(PROTOCOL_VERSION).putInt(id)
				.putInt(CONTENT_SCRIPT).put(content).array());
		return ByteBuffer.allocate(8 + body.length).putInt(4 + body.length).putInt(0).put(body).array();
	}

	private synchronized Socket connect() throws IOException, GeneralSecurityException {
		if (socket == null) {
			Config config = Config.getInstance();
			cipher = new TripleDesCipher(config.get("photoshop.password", ""));
			Socket link = new Socket();
			link.connect(new InetSocketAddress(config.get("photoshop.host", "127.0.0.1"),
					Integer.parseInt(config.get("photoshop.port", "49494"))), 3000);
			socket = link;
			LogManager.getInstance().logSourceInfo("Photoshop", "Connected to Photoshop");
		}
		return socket;
	}

	private synchronized void drop(Socket link) {
		if (link != null) {
			if (link == socket) {
				socket = null;
			}
			try {
				link.close();
			} catch (IOException e) {
				// Already closed
			}
		}
	}

	private void readReplies() {
		String lastError = null;
		while (isEnabled()) {
			Socket link = null;
			try {
				link = connect();
				lastError = null;
				DataInputStream in = new DataInputStream(link.getInputStream());
				while (true) {
					receive(in);
				}
			} catch (IOException | GeneralSecurityException | IllegalArgumentException e) {
				String error = e.getMessage() == null ? "the link was closed" : e.getMessage();
				if (!error.equals(lastError)) {
					LogManager.getInstance().logSourceError("Photoshop", "No connection with Photoshop: " + error);
				}
				lastError = error;
				drop(link);
			}
			try {
				Thread.sleep(RETRY_MILLIS);
			} catch (InterruptedException e) {
				break;
			}
		}
		synchronized (this) {
			reader = null;
		}
	}

	private void receive(DataInputStream in) throws IOException {
		byte[] body = new byte[in.readInt() - 4];
		int status = in.readInt();
		in.readFully(body);
		if (status != 0) {
			LogManager.getInstance().logSourceError("Photoshop",
					"Photoshop could not run a script: " + new String(body, StandardCharsets.UTF_8));
			return;
		}
		ByteBuffer reply;
		try {
			reply = ByteBuffer.wrap(cipher.decrypt(body));
		} catch (GeneralSecurityException e) {
			LogManager.getInstance().logSourceError("Photoshop", "Could not decrypt a reply, check the password: " + e.getMessage());
			return;
		}
		reply.getInt();
		int id = reply.getInt();
		reply.getInt();
		String[] lines = new String(reply.array(), reply.position(), reply.remaining(), StandardCharsets.UTF_8).split("\r");
		if (id == 505 && lines.length > 1) {
			Settings.getInstance().setSetting("ps_current_tool", lines[1]);
		} else if (id == 508 && lines.length > 4) {
			Settings.getInstance().setSetting("ps_current_layer_lockedstate",
					Boolean.parseBoolean(lines[4]) ? "Locked" : "Not Locked");
		} else if (id == 1010) {
			send(505, Alerts.getDocumentScript());
		}
	}

}
