package app.photoshop.tools;

import static app.resources.MainStageTest.waitFor;
import static app.resources.MainStageTest.state;
import static app.resources.MainStageTest.logged;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.core.alerts.Alerts;
import app.core.paths.actions.Action;
import app.core.paths.actions.ActionFactory;
import app.crypto.TripleDesCipher;
import app.resources.MainStageTest;
import app.util.TestConfig;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javafx.scene.Scene;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.Pane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PhotoshopConnectionTest {

	/**
	 * A listener in Photoshop's place: it decrypts each message, keeps its id
	 * and script, and answers the tool and layer scripts.
	 */
	private static final class Photoshop extends Thread {

		final ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		final LinkedBlockingQueue<String> scripts = new LinkedBlockingQueue<>();
		final CountDownLatch connected = new CountDownLatch(1);
		final TripleDesCipher cipher;
		Socket link;
		String tool = "moveTool";

		Photoshop(String password) throws Exception {
			cipher = new TripleDesCipher(password);
			setDaemon(true);
			start();
		}

		@Override
		public void run() {
			try {
				link = server.accept();
				connected.countDown();
				DataInputStream in = new DataInputStream(link.getInputStream());
				DataOutputStream out = new DataOutputStream(link.getOutputStream());
				while (true) {
					byte[] body = new byte[in.readInt() - 4];
					in.readInt();
					in.readFully(body);
					try {
						ByteBuffer message = ByteBuffer.wrap(cipher.decrypt(body));
						message.getInt();
						int id = message.getInt();
						message.getInt();
						String script = new String(message.array(), 12, message.remaining(), StandardCharsets.UTF_8);
						scripts.add(id + " " + script);
						tool = id == 1010 ? script.split("'")[1] : tool;
						out.write(PhotoshopConnection.seal(cipher, id,
								id == 505 ? "currentTool\r" + tool : id == 508 ? "layerInfo\r100\r100\rtrue\rfalse\rLayer 1" : ""));
					} catch (GeneralSecurityException e) {
						out.writeInt(4 + 14);
						out.writeInt(1);
						out.write("cannot decrypt".getBytes(StandardCharsets.UTF_8));
					}
				}
			} catch (IOException e) {
				// The test closed Photoshop
			}
		}

		String next() throws InterruptedException {
			return scripts.poll(10, TimeUnit.SECONDS);
		}

	}

	private static Photoshop photoshop;

	@BeforeAll
	static void startProgram() throws Exception {
		MainStageTest.startProgram();
	}

	/**
	 * Points the settings at a new Photoshop and drops the link to the last one,
	 * so the connector connects again.
	 */
	private static Photoshop connect(String password, String photoshopPassword) throws Exception {
		Photoshop next = new Photoshop(photoshopPassword);
		TestConfig.set("photoshop.enabled", "true");
		TestConfig.set("photoshop.password", password);
		TestConfig.set("photoshop.port", String.valueOf(next.server.getLocalPort()));
		if (photoshop != null) {
			photoshop.server.close();
			photoshop.link.close();
		}
		photoshop = next;
		PhotoshopConnection.getInstance().start();
		assertTrue(next.connected.await(10, TimeUnit.SECONDS));
		return next;
	}

	private static void perform(String type) {
		ActionFactory.create(type).perform(null);
	}

	@Test
	void eachActionsScriptReachesPhotoshopAndItsRepliesSetTheStates() throws Exception {
		Photoshop photoshop = connect("secret", "secret");

		perform("PS_CYCLE_CURRENT_TOOL_GROUP");
		assertTrue(logged("[ERROR] (Photoshop) Cycling failed, no current tool selection known"));
		perform("PS_ADD_NEW_LAYER");
		assertEquals("1002 var docRef = app.activeDocument;docRef.artLayers.add();docRef = null;", photoshop.next());
		perform("PS_BRING_TO_FRONT");
		assertEquals("1006 app.bringToFront();", photoshop.next());
		perform("PS_DESELECT_LAYERS");
		assertTrue(photoshop.next().matches("1012 var desc01 = new ActionDescriptor\\(\\);.*stringIDToTypeID\\('selectNoLayers'\\).*"));
		perform("PS_REMOVE_CURRENT_LAYER");
		assertEquals("1012 app.activeDocument.activeLayer.remove();", photoshop.next());

		PhotoshopConnection.getInstance().send(505, Alerts.getDocumentScript());
		PhotoshopConnection.getInstance().send(508, "'layerInfo'");
		assertEquals("505 " + Alerts.getDocumentScript(), photoshop.next());
		assertEquals("508 'layerInfo'", photoshop.next());
		waitFor(() -> state("ps_current_tool", "moveTool") && state("ps_current_layer_lockedstate", "Not Locked"));
		perform("PS_CYCLE_CURRENT_TOOL_GROUP");
		assertEquals("1010 app.currentTool = 'artboardTool';", photoshop.next());
		assertEquals("505 " + Alerts.getDocumentScript(), photoshop.next());
		waitFor(() -> state("ps_current_tool", "artboardTool"));
		perform("PS_CYCLE_CURRENT_TOOL_GROUP");
		assertEquals("1010 app.currentTool = 'moveTool';", photoshop.next());
		assertEquals("505 " + Alerts.getDocumentScript(), photoshop.next());

		Action lock = ActionFactory.create("PS_LOCK_CURRENT_LAYER");
		MainStageTest.onFx(() -> {
			Pane row = lock.buildPane(0, 0, 400, 40, 0);
			new Scene(row).getRoot().applyCss();
			((ComboBox<?>) row.lookup(".combo-box")).getSelectionModel().select(1);
			return null;
		});
		ActionFactory.fromJson(lock.toJson()).perform(null);
		assertTrue(photoshop.next().startsWith("1007 var docRef = app.activeDocument;if(docRef.activeLayer.isBackgroundLayer) "
				+ "{docRef.activeLayer.isBackgroundLayer = true;} else {docRef.activeLayer.allLocked = true;}"));
		assertTrue(state("ps_current_layer_lockedstate", "Locked"));
	}

	@Test
	void aWrongPasswordIsLoggedFromPhotoshopsAnswer() throws Exception {
		Photoshop photoshop = connect("not the password", "secret");

		perform("PS_BRING_TO_FRONT");
		waitFor(() -> logged("[ERROR] (Photoshop) Photoshop could not run a script: cannot decrypt"));
		assertEquals(0, photoshop.scripts.size());
	}

}
