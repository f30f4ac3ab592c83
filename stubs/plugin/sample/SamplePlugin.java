// A sample plugin (stands in for a third-party plugin): it connects to the program's
// plugin port (127.0.0.1, port from its first argument, default 12137), pairs as
// "sample", prints every message it gets, and when it gets its action "sample.say" it
// sets its state "sample.last" to the action's text.
// Install: copy this folder (with plugin.json) into <data folder>/plugins/sample/;
// the program starts it with "java SamplePlugin.java" in that folder.

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SamplePlugin {

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 12137;
		Pattern text = Pattern.compile("\"id\":\"sample.text\",\"value\":\"((?:[^\"\\\\]|\\\\.)*)\"|\"value\":\"((?:[^\"\\\\]|\\\\.)*)\",\"id\":\"sample.text\"");
		try (Socket socket = new Socket("127.0.0.1", port)) {
			PrintWriter out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			out.println("{\"type\":\"pair\",\"id\":\"sample\"}");
			System.out.println("sample plugin paired");
			for (String line; (line = in.readLine()) != null;) {
				System.out.println("sample plugin got: " + line);
				if (line.contains("\"actionId\":\"sample.say\"")) {
					Matcher m = text.matcher(line);
					String said = m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : "";
					out.println("{\"type\":\"stateUpdate\",\"id\":\"sample.last\",\"value\":\"" + said + "\"}");
				}
			}
		}
	}

}
