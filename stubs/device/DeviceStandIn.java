// Stand-in for the phone or tablet app (a device, not rebuilt): it connects to the
// program's device port, prints each message it receives (JSON, one a line), and
// sends what is typed at its prompt:
//   press X Y      a press of the button at column X, row Y of the page in use
//   value X Y V    the value V for the button at X, Y (a slider)
// Start: java stubs/device/DeviceStandIn.java [host] [port]   (default 127.0.0.1 12136)

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class DeviceStandIn {

	public static void main(String[] args) throws Exception {
		String host = args.length > 0 ? args[0] : "127.0.0.1";
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 12136;
		try (Socket socket = new Socket(host, port)) {
			PrintWriter out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			Thread printer = new Thread(() -> {
				try {
					for (String line; (line = in.readLine()) != null;) {
						System.out.println("< " + line);
					}
				} catch (Exception e) {
					System.out.println("connection closed");
				}
			});
			printer.setDaemon(true);
			printer.start();
			BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
			for (String line; (line = console.readLine()) != null;) {
				String[] word = line.trim().split("\\s+");
				if (word[0].equals("press") && word.length == 3) {
					out.println("{\"type\":\"press\",\"x\":" + word[1] + ",\"y\":" + word[2] + "}");
				} else if (word[0].equals("value") && word.length == 4) {
					out.println("{\"x\":" + word[1] + ",\"y\":" + word[2] + ",\"value\":" + word[3] + "}");
				} else if (!word[0].isEmpty()) {
					System.out.println("press X Y | value X Y V");
				}
			}
		}
	}

}
