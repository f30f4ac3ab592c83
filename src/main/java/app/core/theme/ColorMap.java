/*
 * String-keyed colour table. Its entries are read through three fixed keys or flattened into one
 * text used as an inline style.
 */
package app.core.theme;

import java.util.HashMap;
import java.util.Map;

public final class ColorMap {
   private HashMap<String, String> colors = new HashMap<>();

   public ColorMap(int id, String name) {
   }

   public final void put(String key, String value) {
      colors.put(key, value);
   }

   /** Returns all entries as "key: value; " pairs. */
   public final String describe() {
      // An empty map gives an empty string. Pairs come out in HashMap iteration order, which is
      // unspecified.
      String description = "";

      for (Map.Entry<String, String> entry : colors.entrySet()) {
         description = description + entry.getKey() + ": " + entry.getValue() + "; ";
      }

      return description;
   }

   /**
    * This and the two getters below return null while nothing has been put under their key.
    */
   public final String getAccentColor() {
      return colors.get("accentColor");
   }

   public final String getPanelControlColor() {
      return colors.get("panelControlColor");
   }

   public final String getPanelBg() {
      return colors.get("panelBg");
   }
}
