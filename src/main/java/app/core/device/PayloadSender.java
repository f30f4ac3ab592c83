package app.core.device;

import java.io.PrintWriter;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Sends messages to the connected devices, one JSON object a line.
 */
public final class PayloadSender {

	private static final PayloadSender instance = new PayloadSender();

	private final CopyOnWriteArrayList<PrintWriter> devices = new CopyOnWriteArrayList<>();

	public static PayloadSender getInstance() {
		return instance;
	}

	public void send(JSONObject message) {
		for (PrintWriter device : devices) {
			device.println(message.toString());
			device.flush();
		}
	}

}
