package app.gui.settings;

import static app.resources.MainStageTest.onFx;
import static app.resources.PageBarTest.answer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.core.board.BoardLayer;
import app.core.logging.LogManager;
import app.core.page.PageManager;
import app.core.paths.AppPaths;
import app.core.ui.PanelBuilder;
import app.core.ui2.SliderField;
import app.core.utilities.Pref;
import app.frames.Messages;
import app.integrations.hue.HueBridge;
import app.integrations.hue.HueBridgeRegistry;
import app.integrations.twitter.TwitterIntegration;
import app.resources.MainStage;
import app.resources.MainStageTest;

import java.io.File;
import java.nio.file.Files;

import javafx.event.ActionEvent;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SettingsFrameTest {

	static SettingsFrame frame;

	@BeforeAll
	static void open() throws Exception {
		MainStageTest.startProgram();
		frame = onFx(() -> {
			SettingsFrame f = new SettingsFrame(MainStage.stage);
			f.show();
			return f;
		});
	}

	private static void page(int index) throws Exception {
		onFx(() -> {
			frame.openPage(Messages.get(SettingsFrame.PAGES[index]));
			return null;
		});
	}

	/**
	 * Presses the button with this text in the row whose first label reads {@code row}.
	 */
	private static void press(String row, String button) throws Exception {
		onFx(() -> {
			for (Node node : frame.getScene().getRoot().lookupAll(".button")) {
				if (((Button) node).getText().equals(button) && node.getParent().getChildrenUnmodifiable().stream()
						.anyMatch(n -> n instanceof Label && ((Label) n).getText().equals(row))) {
					((Button) node).fire();
					return null;
				}
			}
			throw new AssertionError("no " + button + " for " + row);
		});
	}

	@Test
	void diagnosticsListTheDataAndSetTheLogLevel() throws Exception {
		page(0);
		assertTrue(onFx(() -> frame.dataList.getItems().stream().anyMatch(i -> i.getValue().equals(AppPaths.getDirectory()))));
		onFx(() -> {
			((ComboBox<?>) frame.getScene().getRoot().lookup(".combo-box")).getSelectionModel().select(1);
			new ApplyHandler(frame).handle(null);
			return null;
		});
		assertEquals(1, Pref.getInstance().getLogFilterOption());
		onFx(() -> {
			frame.reset();
			return null;
		});
		assertEquals(LogManager.OPTION_ALL, LogManager.getInstance().getFilterOption());
	}

	@Test
	void aSliderRowKeepsItsMinimumAndItsFieldShowsAndTakesScaledValues() throws Exception {
		onFx(() -> {
			SliderField row = PanelBuilder.addSlider(new VBox(), "Delay", 300, 10, 100, 50, 50, 10, (value, old) -> { });
			Slider slider = (Slider) row.getChildren().get(0);
			TextField field = (TextField) row.getChildren().get(1);
			assertEquals(10, slider.getMin());
			field.setText("2.5");
			field.fireEvent(new ActionEvent());
			assertEquals(25, slider.getValue());
			row.setValue(30);
			assertEquals("3.0", field.getText());
			return null;
		});
	}

	@Test
	void backupsShowTheirSizeAndAreDeletedOnlyWhenConfirmed() throws Exception {
		File backup = new File(AppPaths.getBackupDirectory(), "old");
		backup.mkdirs();
		Files.write(new File(backup, "a.bin").toPath(), new byte[2048]);
		page(1);
		MainStageTest.waitFor(() -> onFx(() -> frame.getScene().getRoot().lookupAll(".label").stream()
				.anyMatch(n -> ((Label) n).getText().equals("2 KB"))));
		answer(pane -> { });
		press("old", Messages.get("SettingsFrame.delete"));
		assertFalse(backup.exists());
	}

	@Test
	void bridgesTwitterPluginsAndIgnoredNamesAreManaged() throws Exception {
		HueBridgeRegistry.add(new HueBridge("b1", "Test bridge", "127.0.0.1:1", "user"));
		page(2);
		press("Test bridge", Messages.get("SettingsFrame.delete"));
		assertTrue(HueBridgeRegistry.bridges.stream().noneMatch(b -> b.getId().equals("b1")));

		Pref.getInstance().setScreenName("someone");
		TwitterIntegration.save();
		page(3);
		onFx(() -> {
			frame.twitterUser = "someone";
			frame.updateTwitterView();
			return null;
		});
		answer(pane -> { });
		press("Twitter someone", Messages.get("SettingsFrame.twitter_disconnect"));
		assertFalse(TwitterIntegration.isEnabled());
		assertEquals("", Pref.getInstance().getScreenName());

		File plugin = new File(AppPaths.getPluginFolder(), "tp");
		plugin.mkdirs();
		Files.writeString(new File(plugin, "plugin.json").toPath(), "{\"id\":\"tp\",\"name\":\"Test plugin\"}");
		app.variable.PluginManager.getInstance().load();
		page(4);
		answer(pane -> { });
		press("Test plugin", Messages.get("SettingsFrame.plugin_allow_btn"));
		assertTrue(Pref.getInstance().isPluginEnabled("tp"));
		answer(pane -> { });
		press("Test plugin", Messages.get("SettingsFrame.uninstall"));
		assertFalse(plugin.exists());
		assertTrue(app.variable.PluginManager.getInstance().getPlugins().isEmpty());

		BoardLayer quiet = PageManager.getInstance().createPage("Quiet", new File(AppPaths.getPagesPath(), "Quiet.tml"));
		quiet.setNavigationIgnored(true);
		quiet.save();
		PageManager.getInstance().reload();
		page(5);
		press("Quiet.tml", Messages.get("SettingsFrame.delete"));
		PageManager.getInstance().reload();
		assertFalse(PageManager.getInstance().isIgnored("Quiet.tml"));
	}

}
