package app.util;

import java.awt.Color;
import java.util.ArrayList;

/**
 * The colours of the action palettes, conversions between AWT and JavaFX
 * colours, and the colours the user copied.
 */
public final class ColorUtil {

	public static final Color PALETTE_0 = Color.decode("#708090");
	public static final Color PALETTE_1 = Color.decode("#d84b4b");
	public static final Color PALETTE_2 = Color.decode("#e07b39");
	public static final Color PALETTE_3 = Color.decode("#d6b42b");
	public static final Color PALETTE_5 = Color.decode("#3aa357");
	public static final Color PALETTE_6 = Color.decode("#2a9d8f");
	public static final Color PALETTE_7 = Color.decode("#3b8ea5");
	public static final Color PALETTE_8 = Color.decode("#5b6ee1");
	public static final Color PALETTE_9 = Color.decode("#8e5bd8");
	public static final Color PALETTE_10 = Color.decode("#b84fb0");
	public static final Color PALETTE_11 = Color.decode("#d8577e");
	public static final Color PALETTE_12 = Color.decode("#8d6e4c");
	public static final Color PALETTE_13 = Color.decode("#5f7a3a");
	public static final Color PALETTE_14 = Color.decode("#4a4a4a");
	public static final Color PALETTE_0_ALT = PALETTE_0.darker();
	public static final Color PALETTE_1_ALT = PALETTE_1.darker();
	public static final Color PALETTE_2_ALT = PALETTE_2.darker();
	public static final Color PALETTE_3_ALT = PALETTE_3.darker();
	public static final Color PALETTE_5_ALT = PALETTE_5.darker();
	public static final Color PALETTE_6_ALT = PALETTE_6.darker();
	public static final Color PALETTE_7_ALT = PALETTE_7.darker();
	public static final Color PALETTE_8_ALT = PALETTE_8.darker();
	public static final Color PALETTE_9_ALT = PALETTE_9.darker();
	public static final Color PALETTE_10_ALT = PALETTE_10.darker();
	public static final Color PALETTE_11_ALT = PALETTE_11.darker();
	public static final Color PALETTE_12_ALT = PALETTE_12.darker();
	public static final Color PALETTE_13_ALT = PALETTE_13.darker();
	public static final Color PALETTE_14_ALT = PALETTE_14.darker();
	public static final Color BLUE = Color.decode("#2278d5");
	public static final Color BLUE_ALT = BLUE.darker();
	public static final Color BLUE_ACCENT = Color.decode("#4a9af0");
	public static final Color GREY = Color.decode("#5a5a5a");
	public static final Color GREY_ALT = GREY.darker();
	public static final Color GREY_ACCENT = Color.decode("#808080");
	public static final Color PURPLE = Color.decode("#6a4c9c");
	public static final Color PURPLE_ALT = PURPLE.darker();
	public static final Color PURPLE_ACCENT = Color.decode("#9270c8");
	public static final Color PURPLE_ACCENT_ALT = PURPLE_ACCENT.darker();
	public static final Color GREEN = Color.decode("#3d8b4f");
	public static final Color GREEN_ALT = GREEN.darker();
	public static final Color GREEN_ACCENT = Color.decode("#5cb870");
	public static final Color GREEN_ACCENT_ALT = GREEN_ACCENT.darker();
	public static final Color[] PASTEL_COLORS = pastels(0.35f, 0.9f);
	public static final Color[] PASTEL_ALT_COLORS = pastels(0.45f, 0.75f);

	private static final ArrayList<javafx.scene.paint.Color> copiedColors = new ArrayList<>();

	private static Color[] pastels(float saturation, float brightness) {
		Color[] colors = new Color[15];
		for (int i = 0; i < colors.length; i++) {
			colors[i] = Color.getHSBColor(i / 15f, saturation, brightness);
		}
		return colors;
	}

	public static Color toAwtColor(javafx.scene.paint.Color c) {
		return new Color((float) c.getRed(), (float) c.getGreen(), (float) c.getBlue(), (float) c.getOpacity());
	}

	public static javafx.scene.paint.Color toFxColor(Color c) {
		return javafx.scene.paint.Color.rgb(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha() / 255.0);
	}

	public static String toCssColor(Color c) {
		return String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
	}

	public static String toHex(javafx.scene.paint.Color c) {
		return toCssColor(toAwtColor(c));
	}

	public static String toHexString(javafx.scene.paint.Color c) {
		return toHex(c);
	}

	public static void copyColor(javafx.scene.paint.Color c) {
		copiedColors.remove(c);
		copiedColors.add(0, c);
	}

	public static ArrayList<javafx.scene.paint.Color> getCopiedColors() {
		return copiedColors;
	}

}
