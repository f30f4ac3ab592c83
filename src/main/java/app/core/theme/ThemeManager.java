/*
 * Lazily creates one shared holder of the theme colours and fills it with default hex values for
 * fixed keys such as panelBg and accentColor. Other code reads these colours as a ColorMap or as a
 * single style string.
 */
package app.core.theme;

public class ThemeManager {
   private static ThemeManager instance = null;
   private ColorMap colors;

   private ThemeManager() {
      colors = new ColorMap(1, "Default");
   }

   /**
    * The whole method is synchronized, so only one caller runs the setup. The defaults are put
    * only when the field was null on entry, so later calls return the map as it is, including any
    * values put since.
    */
   public static synchronized ThemeManager getInstance() {
      if (instance == null) {
         synchronized(ThemeManager.class) {
            if (instance == null) {
               instance = new ThemeManager();
            }
         }

         // fill in the default colours on first access
         if (instance != null) {
            instance.colors.put("appBgColor", "#1e1e1e");
            instance.colors.put("appStageBgColor", "#000000");
            instance.colors.put("workspaceBgColor", "#444444");
            instance.colors.put("workspaceBgColorDisabled", "#2f2f2f");
            instance.colors.put("workspaceBgColorDisabledHighlight", "#373737");
            instance.colors.put("workspaceButton", "#666666");
            instance.colors.put("accentColor", "#708090");
            instance.colors.put("panelBg", "#313131");
            instance.colors.put("panelBgDarker", "#252525");
            instance.colors.put("panelTitleColor", "#b7d1eb");
            instance.colors.put("panelControlColor", "#444444");
            instance.colors.put("actionColor", "#2278d5");
            instance.colors.put("actionColorHighlight", "#3582d5");
            instance.colors.put("defaultText", "#ffffff");
            instance.colors.put("defaultTextDarkened", "#c0c0c0");
         }
      }

      return instance;
   }

   public final String describeColors() {
      return colors.describe();
   }

   public final ColorMap getColors() {
      return colors;
   }
}
