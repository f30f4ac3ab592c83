package app.core.update;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.core.MainJavaFXApp;
import app.core.notifications.Notification;
import app.core.notifications.NotificationCenter;
import app.core.paths.AppPaths;
import app.util.TestConfig;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.locks.LockSupport;

import org.junit.jupiter.api.Test;

public class UpdateCheckerTest {

	/**
	 * The check at the start asks the update server: only a newer version becomes a
	 * notification in the centre, and a server that is gone or answers no version is only logged.
	 */
	@Test
	void aNewerVersionOnTheServerBecomesANotification() throws Exception {
		String[] answer = { "" };
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/request_update_info.php", exchange -> {
			byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
			int split = answer[0].indexOf("Faster");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body, 0, split);
			exchange.getResponseBody().flush();
			LockSupport.parkNanos(300000000);
			exchange.getResponseBody().write(body, split, body.length - split);
			exchange.close();
		});
		server.start();
		TestConfig.set("updateServer", "http://127.0.0.1:" + server.getAddress().getPort());
		NotificationCenter center = NotificationCenter.getInstance();
		int before = center.getNotifications(false).size();
		try {
			for (String version : new String[] { MainJavaFXApp.version, "3.1.4.0.0" }) {
				answer[0] = version + "\nhttp://127.0.0.1/changelog.html\nFaster pages\n";
				new UpdateCheckAndNotify().run();
				assertEquals(before, center.getNotifications(false).size());
			}
			answer[0] = "beta\nFaster";
			Boolean[] told = { null };
			new UpdateCheckTask((newer, version, log) -> told[0] = newer).run();
			assertEquals(false, told[0]);
			new UpdateCheckAndNotify().run();
			assertEquals(before, center.getNotifications(false).size());
			answer[0] = "3.9.0.0.0\nhttp://127.0.0.1/changelog.html\nFaster pages\n";
			new UpdateCheckAndNotify().run();
		} finally {
			server.stop(0);
		}
		Notification update = center.getNotifications(false).get(0);
		assertEquals("NEW_UPDATE_AVAILABLE_3.9", update.getIdentifier());
		assertEquals(2, update.getActions().size());
		assertEquals("Faster pages\n", update.getMessage());

		new UpdateCheckAndNotify().run();
		assertEquals(before + 1, center.getNotifications(false).size());
		assertTrue(Files.readString(Paths.get(AppPaths.getDirectory(), "log.txt")).contains("Could not retrieve remote version"));
	}

}
