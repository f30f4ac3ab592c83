// Stand-in for Adobe Photoshop's remote connection (a host program, not rebuilt).
// It listens on the port, decrypts each message with the project's own app.crypto,
// prints its id and script, and answers in the same frame format: the document
// script (505) with the tool it was last told to select, the layer script (508)
// with a layer-info line, any other script with an empty result. A message it
// cannot decrypt is answered with an error status and a plain text.
//
// mvn -B -q compile && java -cp target/classes stubs/photoshop/PhotoshopStandIn.java <password> [port]

import app.crypto.TripleDesCipher;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhotoshopStandIn {

	private static final Pattern SELECT_TOOL = Pattern.compile("app\\.currentTool = '(\\w+)'");
	private static final Pattern LOCK = Pattern.compile("allLocked = (true|false)");

	private static String tool = "moveTool";
	private static boolean locked;

	public static void main(String[] args) throws Exception {
		TripleDesCipher cipher = new TripleDesCipher(args[0]);
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 49494;
		try (ServerSocket server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress())) {
			System.out.println("Photoshop stand-in listening on port " + port);
			while (true) {
				try (Socket link = server.accept()) {
					System.out.println("Connected: " + link.getRemoteSocketAddress());
					serve(link, cipher);
				} catch (IOException e) {
					System.out.println("Disconnected");
				}
			}
		}
	}

	private static void serve(Socket link, TripleDesCipher cipher) throws IOException {
		DataInputStream in = new DataInputStream(link.getInputStream());
		DataOutputStream out = new DataOutputStream(link.getOutputStream());
		while (true) {
			byte[] body = new byte[in.readInt() - 4];
			in.readInt();
			in.readFully(body);
			ByteBuffer message;
			try {
				message = ByteBuffer.wrap(cipher.decrypt(body));
				if (message.getInt() != 1) {
					throw new GeneralSecurityException("not protocol version 1");
				}
			} catch (GeneralSecurityException | BufferUnderflowException e) {
				System.out.println("Could not decrypt a message (" + e.getMessage() + ")");
				reply(out, 1, "Could not decrypt the message, check the password".getBytes(StandardCharsets.UTF_8));
				continue;
			}
			int id = message.getInt();
			message.getInt();
			String script = new String(message.array(), message.position(), message.remaining(), StandardCharsets.UTF_8);
			System.out.println(id + ": " + script);
			String result = run(id, script);
			byte[] content = result.getBytes(StandardCharsets.UTF_8);
			try {
				reply(out, 0, cipher.encrypt(ByteBuffer.allocate(12 + content.length).putInt(1).putInt(id).putInt(2)
						.put(content).array()));
			} catch (GeneralSecurityException e) {
				throw new IOException(e);
			}
		}
	}

	private static String run(int id, String script) {
		Matcher select = SELECT_TOOL.matcher(script);
		if (select.find()) {
			tool = select.group(1);
		}
		Matcher lock = LOCK.matcher(script);
		if (lock.find()) {
			locked = Boolean.parseBoolean(lock.group(1));
		}
		if (id == 505) {
			return "currentTool\r" + tool;
		}
		if (id == 508) {
			return "layerInfo\r100\r100\rtrue\r" + locked + "\rLayer 1";
		}
		return "";
	}

	private static void reply(DataOutputStream out, int status, byte[] body) throws IOException {
		out.writeInt(4 + body.length);
		out.writeInt(status);
		out.write(body);
		out.flush();
	}

}
