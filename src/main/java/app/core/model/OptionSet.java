/*
 * Holds a label, a hint and a list of option strings for one choice. The list passed in is stored
 * and returned as the same instance, so changes made by either side show through.
 */
package app.core.model;

import java.util.ArrayList;

public class OptionSet {
   private String label;
   private String hint = "";
   private ArrayList<String> options;

   public OptionSet(String label, ArrayList<String> options, String hint) {
      this.label = label;
      this.options = options;
      this.hint = hint;
   }

   public final String getLabel() {
      return label;
   }

   public final ArrayList<String> getOptions() {
      return options;
   }

   public final String getHint() {
      return hint;
   }
}
