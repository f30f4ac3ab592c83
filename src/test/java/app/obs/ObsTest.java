package app.obs;

import static app.resources.MainStageTest.waitFor;
import static app.resources.MainStageTest.logged;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import app.common.Session2;
import app.core.settings.Setting;
import app.core.settings.Settings;
import app.core.utilities.Pref;
import app.frames.Messages;
import app.obs.v4.V4SetProfile;
import app.obs.v4.V4SetSceneCollection;
import app.obs.v5.SceneItem;
import app.obs.v5.V5Scene;
import app.obs.v5.V5SetProfile;
import app.obs.v5.V5SetSceneCollection;
import app.obs.websocket.ObsConnection;
import app.obs.websocket.ObsInput;
import app.resources.MainStageTest;
import app.util.TestConfig;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The OBS models' calls against the stand-in OBS (stubs/obs/ObsStandIn.java), v4 and v5: the
 * short example of how the program drives OBS.
 */
class ObsTest {

	static final String PASSWORD = "secret";

	/**
	 * The stand-in, started as the README says on a free port, and the lines it prints.
	 */
	static final class StandIn {
		final Process process;
		final int port;
		final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();

		StandIn(String version) throws Exception {
			String json = Paths.get(JSONObject.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
			process = new ProcessBuilder(ProcessHandle.current().info().command().orElse("java"), "-cp", json, "stubs/obs/ObsStandIn.java",
					version, "0", PASSWORD).redirectErrorStream(true).start();
			BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
			String first = out.readLine();
			port = Integer.parseInt(first.substring(first.lastIndexOf(':') + 1));
			Thread reader = new Thread(() -> out.lines().forEach(lines::add));
			reader.setDaemon(true);
			reader.start();
		}
	}

	static final Map<Integer, StandIn> obs = new HashMap<>();
	static int connected;

	@BeforeAll
	static void start() throws Exception {
		MainStageTest.startProgram();
		obs.put(4, new StandIn("v4"));
		obs.put(5, new StandIn("v5"));
	}

	@AfterAll
	static void stop() {
		obs.values().forEach(standIn -> standIn.process.destroy());
	}

	static void connect(int version, String password) {
		TestConfig.set("obs.version", String.valueOf(version));
		TestConfig.set("obs.port", String.valueOf(obs.get(version).port));
		TestConfig.set("obs.password", password);
		ObsConnection.getInstance().connect();
	}

	/**
	 * Connects to the stand-in of this version and waits until its inputs, volumes and filters are known.
	 */
	static ObsConnection use(int version) throws Exception {
		ObsConnection hub = ObsConnection.getInstance();
		if (connected != version) {
			connect(version, PASSWORD);
			waitFor(() -> hub.getInput("Camera") != null && hub.getInput("Camera").findFilter("Blur").hasName() && volume("Logo") == 100);
			connected = version;
		}
		obs.get(version).lines.clear();
		return hub;
	}

	// Waits for the stand-in to print this
	static void expect(int version, String text) throws Exception {
		for (String line; (line = obs.get(version).lines.poll(10, TimeUnit.SECONDS)) != null;) {
			if (line.contains(text)) {
				return;
			}
		}
		throw new AssertionError("OBS stand-in v" + version + " did not print " + text);
	}

	static double volume(String input) {
		Setting setting = Settings.getInstance().getSetting("obs_source_volume_" + input);
		return setting == null ? -1 : (double) setting.getValue();
	}

	@ParameterizedTest
	@ValueSource(ints = { 4, 5 })
	void switchesSceneAndPreviewProfileAndCollection(int version) throws Exception {
		ObsConnection hub = use(version);
		hub.getScene("Scene 2").setProgramScene();
		expect(version, "program scene: Scene 2");
		waitFor(() -> Session2.getInstance().getState("STATE_ID_ON_OBS_SCENE_CHANGED").equals("Scene 2"));
		hub.getScene("Scene 1").setPreviewScene();
		expect(version, "preview scene: Scene 1");
		waitFor(() -> Session2.getInstance().getState("STATE_ID_ON_OBS_PREVIEW_SCENE_CHANGED").equals("Scene 1"));
		(version == 4 ? new V4SetProfile("Streaming") : new V5SetProfile("Streaming")).execute();
		expect(version, "profile: Streaming");
		(version == 4 ? new V4SetSceneCollection("Gaming") : new V5SetSceneCollection("Gaming")).load();
		expect(version, "scene collection: Gaming");
		(version == 4 ? new V4SetProfile("Nowhere" + version) : new V5SetProfile("Nowhere" + version)).execute();
		waitFor(() -> logged("SetCurrentProfile failed: No source or resource named Nowhere" + version));
	}

	@ParameterizedTest
	@ValueSource(ints = { 4, 5 })
	void setsStepsAndMutesTheVolumeOfAnInput(int version) throws Exception {
		ObsInput mic = use(version).getInput("Mic");
		mic.setVolumeDb(50);
		expect(version, "Mic: volume -25.0 dB");
		waitFor(() -> Math.abs(volume("Mic") - 50) < 0.01);
		mic.adjustVolume(12.5);
		expect(version, "Mic: volume -17.5 dB");
		waitFor(() -> Math.abs(volume("Mic") - 62.5) < 0.01);
		mic.adjustVolume(50);
		expect(version, "Mic: volume 0.0 dB");
		mic.mute();
		expect(version, "Mic: muted");
		mic.toggleMute();
		expect(version, "Mic: unmuted");
	}

	@ParameterizedTest
	@ValueSource(ints = { 4, 5 })
	void playsAndStopsMedia(int version) throws Exception {
		ObsInput media = use(version).getInput("Media");
		media.playPauseMedia(0);
		expect(version, "Media: media playing, track 0");
		media.nextMedia();
		expect(version, "Media: media playing, track 1");
		media.previousMedia();
		expect(version, "Media: media playing, track 0");
		media.playPauseMedia(1);
		expect(version, "Media: media paused");
		media.restartMedia();
		expect(version, "Media: media playing");
		media.stopMedia();
		expect(version, "Media: media stopped");
	}

	@ParameterizedTest
	@ValueSource(ints = { 4, 5 })
	void showsAndHidesSceneItemsAndEnablesFilters(int version) throws Exception {
		ObsConnection hub = use(version);
		ObsInput media = hub.getInput("Media");
		media.setVisibility("Scene 2", false);
		expect(version, "Scene 2/Media: hidden");
		if (version == 4) {
			media.toggleVisibility("Scene 2");
			expect(version, "Scene 2/Media: shown");
			hub.getScene("Scene 1").findFilter("Color Correction").setFilterEnabled(false);
			expect(version, "Scene 1/Color Correction: disabled");
		} else {
			media.setVisibility("Scene 2", true);
			expect(version, "Scene 2/Media: shown");
			V5Scene scene = (V5Scene) hub.getScene("Scene 1");
			waitFor(() -> scene.findSceneItem("Logo").getSceneItemId() == 1);
			SceneItem logo = scene.findSceneItem("Logo");
			logo.disable();
			expect(version, "Overlay/Logo: hidden");
			logo.queryEnabled();
			waitFor(() -> Session2.getInstance().getState("meltaTo-1-Overlay").equals("Hidden"));
		}
		hub.getInput("Camera").findFilter("Blur").setFilterEnabled(true);
		expect(version, "Camera/Blur: enabled");
	}

	@ParameterizedTest
	@ValueSource(ints = { 4, 5 })
	void wrongPasswordIsRefusedAndLogged(int version) throws Exception {
		connected = 0;
		connect(version, "wrong");
		expect(version, "wrong password");
		waitFor(() -> logged(version == 4 ? "Authenticate failed: Authentication Failed." : "OBS refused the password"));
	}

	@ParameterizedTest
	@ValueSource(ints = { 4, 5 })
	void sourceIconUpdaterSendsTheCurrentScenesScreenshotToTheDevice(int version) throws Exception {
		ObsConnection hub = use(version);
		try (Socket device = new Socket("127.0.0.1", Pref.getInstance().getPort())) {
			device.setSoTimeout(10000);
			BufferedReader in = new BufferedReader(new InputStreamReader(device.getInputStream(), StandardCharsets.UTF_8));
			SourceIconUpdater updater = new SourceIconUpdater(100, Messages.getString("OnSourceOutputToIconEvent.current_scene"), 1, 2, "Folder/Stream.tml", "low");
			updater.start();
			JSONObject message = null;
			while (message == null) {
				JSONObject line = new JSONObject(in.readLine());
				message = line.optString("type").equals("updateButtonBg64") ? line : null;
			}
			String other = Session2.getInstance().getState("STATE_ID_ON_OBS_SCENE_CHANGED").equals("Scene 1") ? "Scene 2" : "Scene 1";
			hub.getScene(other).setProgramScene();
			expect(version, "\"sourceName\":\"" + other + "\"");
			updater.stopUpdates();
			assertEquals("Stream", message.getString("pageTitle"));
			assertEquals(2, message.getInt("btnY"));
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(message.getString("btnIcon64"))));
			assertNotNull(image);
			assertEquals(128, image.getWidth());
		}
	}
}
