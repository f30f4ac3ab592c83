/*
 * Pairs a primary and an alternate colour array, both read by index, with two maps of named
 * colours. putNamed always writes the two maps together, so a name is present in both or in
 * neither.
 */
package app.core.theme;

import java.awt.Color;
import java.util.HashMap;

public final class PaletteSet {
   private Color[] colors;
   private Color[] altColors;
   private HashMap<String, Color> colorMap = new HashMap<>();
   private HashMap<String, Color> altColorMap = new HashMap<>();

   public PaletteSet(Color[] colors, Color[] altColors) {
      this.colors = colors;
      this.altColors = altColors;
   }

   /**
    * There is no bounds check. An index outside the array, for example 15 on a fifteen-entry
    * palette, throws ArrayIndexOutOfBoundsException.
    */
   public final Color getColor(int index) {
      return colors[index];
   }

   public final Color getAltColor(int index) {
      return altColors[index];
   }

   // names without an entry fall back to the second primary colour
   public final Color getNamedColor(String name, int index) {
      return colorMap.get(name) != null ? colorMap.get(name) : colors[1];
   }

   public final Color getNamedAltColor(String name, int index) {
      return altColorMap.get(name) != null ? altColorMap.get(name) : colors[1];
   }

   public final void putNamed(String name, Color color, Color altColor) {
      colorMap.put(name, color);
      altColorMap.put(name, altColor);
   }
}
