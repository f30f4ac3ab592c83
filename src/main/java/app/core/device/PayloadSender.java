package app.core.device;

import java.io.PrintWriter;
import java.util.List;

import org.json.JSONObject;

/**
 * Sends a message to a device, or to every connected device when the target
 * is null, from a thread of its own.
 */
public final class PayloadSender extends Thread {

	private final PrintWriter target;
	private JSONObject message;

	public PayloadSender(PrintWriter target) {
		this.target = target;
	}

	public void send(JSONObject message) {
		this.message = message;
	}

	@Override
	public void run() {
		for (PrintWriter device : target == null ? DeviceServer.devices : List.of(target)) {
			synchronized (device) {
				device.println(message.toString());
			}
		}
	}

}
