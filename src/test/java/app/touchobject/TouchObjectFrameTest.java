package app.touchobject;

import static app.resources.MainStageTest.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.core.board.Board;
import app.core.board.BoardLayer;
import app.core.page.PageManager;
import app.core.paths.AppPaths;
import app.core.utilities.TestPrefs;
import app.dialogs.editors.ImageEditor;
import app.frames.ActionEditor;
import app.frames.ActionFrame;
import app.resources.MainStage;
import app.resources.MainStageTest;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import javafx.application.Platform;
import javafx.geometry.Pos;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.stage.Window;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TouchObjectFrameTest {

	@BeforeAll
	static void start() throws Exception {
		MainStageTest.startProgram();
	}

	private static Button button(Parent root, String text) {
		return (Button) root.lookupAll(".button").stream().filter(n -> text.equals(((Button) n).getText())).findFirst().get();
	}

	private static <T> T window(Class<T> type) {
		return Window.getWindows().stream().filter(w -> type.isInstance(w) && w.isShowing()).map(type::cast).findFirst().orElse(null);
	}

	@Test
	void lookEditedFromTheButtonEditorIsSavedReadBackAndShownInTheGrid() throws Exception {
		File pack = new File(AppPaths.getIconPackDirectory(), "Test Pack");
		pack.mkdirs();
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB), "png", new File(pack, "star.png"));
		File file = new File(AppPaths.getPagesPath(), "Look Page.tml");
		PageManager.getInstance().createPage("Look Page", file).finish();
		BoardLayer page = PageManager.getInstance().getPage("Look Page");
		Board board = page.cell(0, 0);
		ActionEditor editor = onFx(() -> {
			ActionEditor e = new ActionEditor(MainStage.stage, page, board);
			e.show();
			button(e.getScene().getRoot(), "Edit look...").fire();
			return e;
		});
		TouchObjectFrame frame = onFx(() -> window(TouchObjectFrame.class));
		onFx(() -> {
			frame.nameField.setText("Look");
			frame.foregroundPicker.setValue(Color.YELLOW);
			frame.backgroundPicker.setValue(Color.BLUE);
			frame.fontSizeBox.setValue("24");
			frame.boldCheck.setSelected(true);
			frame.alignLeftButton.fire();
			frame.alignTopButton.fire();
			frame.bgDiagonalButton.fire();
			frame.bgDiagonalButton.fire();
			frame.bgHorizontalButton.fire();
			ActionFrame icons = new ActionFrame(frame);
			icons.show();
			((Button) icons.getScene().getRoot().lookupAll(".button").stream().filter(n -> n.getUserData() instanceof File)
					.findFirst().get()).fire();
			return null;
		});
		assertFalse(onFx(() -> frame.bgDiagonalButton.getStyleClass().contains("btnBgDirectionDiagonalSelected")));
		String image = onFx(() -> frame.imageFile);
		assertTrue(image.endsWith(".png") && new File(AppPaths.getImageDirectory(), image).exists());

		onFx(() -> {
			button(frame.getScene().getRoot(), "OK").fire();
			return null;
		});
		assertFalse(onFx(frame::isShowing));
		assertEquals("Look", board.getText());
		onFx(() -> {
			editor.commit();
			editor.close();
			return null;
		});

		BoardLayer read = new BoardLayer();
		read.load(file.getPath());
		Board saved = read.getBoardAt(0, 0);
		JSONObject look = saved.getLook();
		assertEquals("Look", saved.getText());
		assertEquals(java.awt.Color.YELLOW, saved.getTextColor());
		assertEquals(java.awt.Color.BLUE, saved.getBackgroundColor());
		assertEquals(image, saved.getImage());
		assertEquals(24, look.getInt("fontSize"));
		assertTrue(onFx(() -> new app.core.fonts.FontInfo("System", "System", null).measureLineHeight(24)) > 20);
		assertTrue(look.getBoolean("bold"));
		assertEquals(4, look.getInt("horizontalAlign"));
		assertEquals(1, look.getInt("verticalAlign"));
		assertEquals(2, look.getInt("bgDirection"));

		Label label = onFx(() -> {
			MainStage.stage.openPage("Look Page");
			return (Label) MainStage.stage.getScene().getRoot().lookupAll(".label").stream()
					.filter(n -> "Look".equals(((Label) n).getText())).findFirst().get();
		});
		assertTrue(label.getStyle().contains("-fx-font-size: 24px; -fx-font-weight: bold;"));
		assertEquals(Pos.TOP_LEFT, StackPane.getAlignment(label));
		assertTrue(label.getParent().getStyle().contains("linear-gradient(from 0% 0% to 100% 0%, #0000ff"));
	}

	@Test
	void editImageShowsTheProPromoUnlessTheProUpgradeIsOwned() throws Exception {
		String name = "edit.png";
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB), "png", new File(AppPaths.getImageDirectory(), name));
		TouchObjectFrame frame = onFx(() -> {
			TouchObjectFrame f = new TouchObjectFrame(MainStage.stage, null);
			f.setImage(name);
			return f;
		});
		AtomicReference<String> promo = new AtomicReference<>();
		Platform.runLater(new Runnable() {
			public void run() {
				for (Window window : Window.getWindows()) {
					if (window.isShowing() && window.getScene().getRoot() instanceof DialogPane) {
						DialogPane pane = (DialogPane) window.getScene().getRoot();
						promo.set(pane.getHeaderText());
						((Button) pane.lookupButton(ButtonType.CANCEL)).fire();
						return;
					}
				}
				Platform.runLater(this);
			}
		});
		TestPrefs.set("upgrade.1", false);
		onFx(() -> {
			button(frame.getScene().getRoot(), "Edit image").fire();
			return null;
		});
		assertEquals(app.upgrades.ProUpgrade.createPromo(-1).title, promo.get());
		assertEquals(null, onFx(() -> window(ImageEditor.class)));

		TestPrefs.set("upgrade.1", true);
		try {
			ImageEditor imageEditor = onFx(() -> {
				button(frame.getScene().getRoot(), "Edit image").fire();
				return window(ImageEditor.class);
			});
			assertTrue(imageEditor.getScene() != null);
			onFx(() -> {
				imageEditor.close();
				return null;
			});
		} finally {
			TestPrefs.set("upgrade.1", false);
		}
	}

}
