package app.assets;

import static app.resources.MainStageTest.onFx;
import static app.resources.MainStageTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.core.paths.AppPaths;
import app.resources.MainStageTest;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class AssetsTabTest {

	private static HttpServer server;
	private static String base;

	/**
	 * A local stand-in of the assets server: the list and one zip of images.
	 */
	@BeforeAll
	static void startServer() throws Exception {
		MainStageTest.startProgram();
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			out.putNextEntry(new ZipEntry("pack/dot.png"));
			out.write(new byte[] { 1, 2, 3 });
			out.putNextEntry(new ZipEntry("readme.txt"));
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = exchange.getRequestURI().getPath().equals("/assets")
					? "{\"statusCode\":0,\"assets\":[{\"id\":3,\"name\":\"Dots\",\"author\":\"Deck &amp; Co\",\"description\":\"Red<br>Blue\",\"downloads\":7}]}"
							.getBytes(StandardCharsets.UTF_8)
					: zip.toByteArray();
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/none") ? 404 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterAll
	static void stopServer() {
		server.stop(0);
	}

	private static List<String> texts(AssetsTab tab) throws Exception {
		return onFx(() -> tab.vAssets.lookupAll(".label").stream().map(n -> ((Label) n).getText()).collect(Collectors.toList()));
	}

	@Test
	void showsACardForEachAssetOfTheListAndTheErrorWithoutOne() throws Exception {
		AssetsTab tab = onFx(AssetsTab::new);
		new AssetsFetcher(base + "/assets", tab).start();
		waitFor(() -> onFx(() -> tab.vAssets.getChildren().size()) == 1);
		assertTrue(onFx(() -> tab.vAssets.getChildren().get(0)) instanceof AssetItemView);
		assertEquals(List.of("Dots", "by Deck & Co", "Red" + System.lineSeparator() + "Blue", "Downloads: 7"), texts(tab));

		new AssetsFetcher(base + "/none", tab).start();
		waitFor(() -> texts(tab).size() == 1);
		assertEquals(List.of("The assets could not be loaded (error 98)."), texts(tab));
	}

	@Test
	void installUnpacksTheImagesIntoAnIconPackFolder() throws Exception {
		onFx(() -> {
			AssetItemView.openDownloadWindow(base + "/Dots.zip", "Dots: red", 100, "3");
			return null;
		});
		File icon = new File(AppPaths.getIconPackDirectory(), "Dots_ red/dot.png");
		waitFor(() -> icon.exists());
		assertEquals(3, icon.length());
		assertFalse(new File(AppPaths.getIconPackDirectory(), "Dots_ red/readme.txt").exists());
		onFx(() -> {
			Window.getWindows().stream().filter(w -> w instanceof DownloadStage).collect(Collectors.toList()).forEach(w -> ((Button) w.getScene().lookup(".button")).fire());
			return null;
		});
	}

}
