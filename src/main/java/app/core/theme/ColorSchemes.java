/*
 * Builds several paired primary and alternate colour palettes once, at class load, and exposes the
 * active one through the public static field current. applyFromPrefs reads a numeric scheme id
 * from the preferences and points current at the matching palette. idForName and nameForId
 * translate between those ids, 1001 to 1007, and display names. Each palette written out in full
 * here has fifteen primary and fifteen alternate colours, so index lookups on current cover the
 * same range for those schemes.
 */
package app.core.theme;

import app.core.utilities.Pref;
import app.util.ColorUtil;

import java.awt.Color;

public final class ColorSchemes {
   /**
    * Default scheme, id 1001. It lists fifteen different palette colours, and each alternate sits
    * at the same index in the second array.
    */
   private static PaletteSet multiColorPalette = new PaletteSet(
               new Color[]{ColorUtil.PALETTE_0, ColorUtil.PALETTE_1, ColorUtil.PALETTE_2, ColorUtil.PALETTE_3, ColorUtil.BLUE,
                     ColorUtil.PALETTE_5, ColorUtil.PALETTE_6, ColorUtil.PALETTE_7, ColorUtil.PALETTE_8, ColorUtil.PALETTE_9,
                     ColorUtil.PALETTE_10, ColorUtil.PALETTE_11, ColorUtil.PALETTE_12, ColorUtil.PALETTE_13, ColorUtil.PALETTE_14},
               new Color[]{ColorUtil.PALETTE_0_ALT, ColorUtil.PALETTE_1_ALT, ColorUtil.PALETTE_2_ALT, ColorUtil.PALETTE_3_ALT,
                     ColorUtil.BLUE_ALT, ColorUtil.PALETTE_5_ALT, ColorUtil.PALETTE_6_ALT, ColorUtil.PALETTE_7_ALT,
                     ColorUtil.PALETTE_8_ALT, ColorUtil.PALETTE_9_ALT, ColorUtil.PALETTE_10_ALT, ColorUtil.PALETTE_11_ALT,
                     ColorUtil.PALETTE_12_ALT, ColorUtil.PALETTE_13_ALT, ColorUtil.PALETTE_14_ALT}
            );
   /**
    * Single-hue schemes put an accent colour at index 0 of the primary array and repeat one base
    * colour at indices 1 to 14. That base colour is also what PaletteSet falls back to for unknown
    * named colours.
    */
   private static PaletteSet bluePalette = new PaletteSet(
               new Color[]{ColorUtil.BLUE_ACCENT, ColorUtil.BLUE, ColorUtil.BLUE, ColorUtil.BLUE, ColorUtil.BLUE,
                     ColorUtil.BLUE, ColorUtil.BLUE, ColorUtil.BLUE, ColorUtil.BLUE, ColorUtil.BLUE, ColorUtil.BLUE,
                     ColorUtil.BLUE, ColorUtil.BLUE, ColorUtil.BLUE, ColorUtil.BLUE},
               new Color[]{ColorUtil.BLUE_ALT, ColorUtil.BLUE_ALT, ColorUtil.BLUE_ALT, ColorUtil.BLUE_ALT, ColorUtil.BLUE_ALT,
                     ColorUtil.BLUE_ALT, ColorUtil.BLUE_ALT, ColorUtil.BLUE_ALT, ColorUtil.BLUE_ALT, ColorUtil.BLUE_ALT,
                     ColorUtil.BLUE_ALT, ColorUtil.BLUE_ALT, ColorUtil.BLUE_ALT, ColorUtil.BLUE_ALT, ColorUtil.BLUE_ALT}
            );
   private static PaletteSet greyPalette = new PaletteSet(
               new Color[]{ColorUtil.GREY_ACCENT, ColorUtil.GREY, ColorUtil.GREY, ColorUtil.GREY, ColorUtil.GREY,
                     ColorUtil.GREY, ColorUtil.GREY, ColorUtil.GREY, ColorUtil.GREY, ColorUtil.GREY, ColorUtil.GREY,
                     ColorUtil.GREY, ColorUtil.GREY, ColorUtil.GREY, ColorUtil.GREY},
               new Color[]{ColorUtil.GREY_ALT, ColorUtil.GREY_ALT, ColorUtil.GREY_ALT, ColorUtil.GREY_ALT, ColorUtil.GREY_ALT,
                     ColorUtil.GREY_ALT, ColorUtil.GREY_ALT, ColorUtil.GREY_ALT, ColorUtil.GREY_ALT, ColorUtil.GREY_ALT,
                     ColorUtil.GREY_ALT, ColorUtil.GREY_ALT, ColorUtil.GREY_ALT, ColorUtil.GREY_ALT, ColorUtil.GREY_ALT}
            );
   /**
    * Unlike blue and grey, purple and green also place an accent alternate at index 0 of the
    * alternate array.
    */
   private static PaletteSet purplePalette = new PaletteSet(
               new Color[]{ColorUtil.PURPLE_ACCENT, ColorUtil.PURPLE, ColorUtil.PURPLE, ColorUtil.PURPLE, ColorUtil.PURPLE,
                     ColorUtil.PURPLE, ColorUtil.PURPLE, ColorUtil.PURPLE, ColorUtil.PURPLE, ColorUtil.PURPLE,
                     ColorUtil.PURPLE, ColorUtil.PURPLE, ColorUtil.PURPLE, ColorUtil.PURPLE, ColorUtil.PURPLE},
               new Color[]{ColorUtil.PURPLE_ACCENT_ALT, ColorUtil.PURPLE_ALT, ColorUtil.PURPLE_ALT, ColorUtil.PURPLE_ALT,
                     ColorUtil.PURPLE_ALT, ColorUtil.PURPLE_ALT, ColorUtil.PURPLE_ALT, ColorUtil.PURPLE_ALT,
                     ColorUtil.PURPLE_ALT, ColorUtil.PURPLE_ALT, ColorUtil.PURPLE_ALT, ColorUtil.PURPLE_ALT,
                     ColorUtil.PURPLE_ALT, ColorUtil.PURPLE_ALT, ColorUtil.PURPLE_ALT}
            );
   private static PaletteSet greenPalette = new PaletteSet(
               new Color[]{ColorUtil.GREEN_ACCENT, ColorUtil.GREEN, ColorUtil.GREEN, ColorUtil.GREEN, ColorUtil.GREEN,
                     ColorUtil.GREEN, ColorUtil.GREEN, ColorUtil.GREEN, ColorUtil.GREEN, ColorUtil.GREEN,
                     ColorUtil.GREEN, ColorUtil.GREEN, ColorUtil.GREEN, ColorUtil.GREEN, ColorUtil.GREEN},
               new Color[]{ColorUtil.GREEN_ACCENT_ALT, ColorUtil.GREEN_ALT, ColorUtil.GREEN_ALT, ColorUtil.GREEN_ALT,
                     ColorUtil.GREEN_ALT, ColorUtil.GREEN_ALT, ColorUtil.GREEN_ALT, ColorUtil.GREEN_ALT,
                     ColorUtil.GREEN_ALT, ColorUtil.GREEN_ALT, ColorUtil.GREEN_ALT, ColorUtil.GREEN_ALT,
                     ColorUtil.GREEN_ALT, ColorUtil.GREEN_ALT, ColorUtil.GREEN_ALT}
            );
   /**
    * These three are assigned in the static block below. That block runs after the field
    * initialisers above, so current is set only once every palette exists.
    */
   private static PaletteSet devPalette;
   private static PaletteSet pastelPalette;
   public static PaletteSet current;

   static {
      // Same layout as the multi-colour palette, except that indices 0 and 4 are swapped and
      // indices 8 and 10 use literal hex colours, in both arrays.
      devPalette = new PaletteSet(
               new Color[]{ColorUtil.BLUE, ColorUtil.PALETTE_1, ColorUtil.PALETTE_2, ColorUtil.PALETTE_3, ColorUtil.PALETTE_0,
                     ColorUtil.PALETTE_5, ColorUtil.PALETTE_6, ColorUtil.PALETTE_7, Color.decode("#1DA1F2"),
                     ColorUtil.PALETTE_9, Color.decode("#6441A4"), ColorUtil.PALETTE_11, ColorUtil.PALETTE_12,
                     ColorUtil.PALETTE_13, ColorUtil.PALETTE_14},
               new Color[]{ColorUtil.BLUE_ALT, ColorUtil.PALETTE_1_ALT, ColorUtil.PALETTE_2_ALT, ColorUtil.PALETTE_3_ALT,
                     ColorUtil.PALETTE_0_ALT, ColorUtil.PALETTE_5_ALT, ColorUtil.PALETTE_6_ALT, ColorUtil.PALETTE_7_ALT,
                     Color.decode("#657786"), ColorUtil.PALETTE_9_ALT, Color.decode("#46395c"), ColorUtil.PALETTE_11_ALT,
                     ColorUtil.PALETTE_12_ALT, ColorUtil.PALETTE_13_ALT, ColorUtil.PALETTE_14_ALT}
            );
      // This is the one named colour registered here. A palette without it answers getNamedColor
      // with its colour at index 1.
      devPalette.putNamed("COMMENT_ACTION", Color.decode("#388f0d"), Color.decode("#388f0d"));
      // Wraps the pastel arrays from ColorUtil directly instead of listing the colours one by one.
      pastelPalette = new PaletteSet(ColorUtil.PASTEL_COLORS, ColorUtil.PASTEL_ALT_COLORS);
      // current stays on the multi-colour scheme until applyFromPrefs is called.
      current = multiColorPalette;
   }

   /**
    * Call this again after the stored scheme changes. Code that already holds a reference from
    * current keeps the old palette.
    */
   public static void applyFromPrefs() {
      switch(Pref.getInstance().getColorScheme()) {
      case 1001:
         current = multiColorPalette;
         break;
      case 1002:
         current = greyPalette;
         break;
      case 1003:
         current = bluePalette;
         break;
      case 1004:
         current = purplePalette;
         break;
      case 1005:
         current = greenPalette;
         break;
      case 1006:
         current = pastelPalette;
         break;
      case 1007:
         current = devPalette;
         break;
      // Any unknown id, for example 0, falls back to the multi-colour scheme, exactly like 1001.
      default:
         current = multiColorPalette;
      }
   }

   /**
    * Matching ignores case, so "blue" and "BLUE" both give 1003. Any other name, including
    * "Multi-Colored", gives 1001. A null name throws NullPointerException.
    */
   public static int idForName(String name) {
      if (name.equalsIgnoreCase("Grey")) {
         return 1002;
      } else if (name.equalsIgnoreCase("Blue")) {
         return 1003;
      } else if (name.equalsIgnoreCase("Purple")) {
         return 1004;
      } else if (name.equalsIgnoreCase("Green")) {
         return 1005;
      } else if (name.equalsIgnoreCase("Pastels")) {
         return 1006;
      } else {
         return name.equalsIgnoreCase("DevMode") ? 1007 : 1001;
      }
   }

   /**
    * Inverse of idForName. Each name returned for 1001 to 1007 maps back to the same id through
    * idForName.
    */
   public static String nameForId(int id) {
      switch(id) {
      case 1001:
         return "Multi-Colored";
      case 1002:
         return "Grey";
      case 1003:
         return "Blue";
      case 1004:
         return "Purple";
      case 1005:
         return "Green";
      case 1006:
         return "Pastels";
      case 1007:
         return "DevMode";
      // Ids outside 1001 to 1007 get a fixed text instead of an exception.
      default:
         return "Unknow scheme";
      }
   }
}
