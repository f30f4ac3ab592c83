package app.core.theme;

public class ThemeManager {
   private static ThemeManager instance = null;
   private ColorMap colors;

   private ThemeManager() {
      colors = new ColorMap(1, "Default");
   }

   public static synchronized ThemeManager getInstance() {
      if (instance == null) {
         synchronized(ThemeManager.class) {
            if (instance == null) {
               instance = new ThemeManager();
            }
         }

         // fill in the default colours on first access
         if (instance != null) {
            ThemeManager manager;
            (manager = instance).colors.put("appBgColor", "#1e1e1e");
            manager.colors.put("appStageBgColor", "#000000");
            manager.colors.put("workspaceBgColor", "#444444");
            manager.colors.put("workspaceBgColorDisabled", "#2f2f2f");
            manager.colors.put("workspaceBgColorDisabledHighlight", "#373737");
            manager.colors.put("workspaceButton", "#666666");
            manager.colors.put("accentColor", "#708090");
            manager.colors.put("panelBg", "#313131");
            manager.colors.put("panelBgDarker", "#252525");
            manager.colors.put("panelTitleColor", "#b7d1eb");
            manager.colors.put("panelControlColor", "#444444");
            manager.colors.put("actionColor", "#2278d5");
            manager.colors.put("actionColorHighlight", "#3582d5");
            manager.colors.put("defaultText", "#ffffff");
            manager.colors.put("defaultTextDarkened", "#c0c0c0");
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
