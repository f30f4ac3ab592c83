/*
 * Event named ON_STATE_CHANGE that carries a state text. One constructor packs a mode and the text
 * into a single raw string. The other takes a raw string and a target exactly as given.
 */
package app.core.model;

import app.core.elements.StateMode;
import app.core.paths.base.NamedEvent;

public class StateMessage extends NamedEvent {
   private String raw;
   private boolean enabled;
   private String target;

   public StateMessage(String text, StateMode mode, boolean enabled) {
      // stored as "<mode>(TP)<text>"
      raw = mode.toString() + "(TP)" + text;
      this.enabled = enabled;
      setEventName("ON_STATE_CHANGE");
   }

   public StateMessage(String raw, String target) {
      this.raw = raw;
      this.target = target;
      setEventName("ON_STATE_CHANGE");
   }

   public final String getRaw() {
      return raw;
   }

   public final boolean isEnabled() {
      return enabled;
   }

   public final StateMode getMode() {
      // A raw string without the marker splits into one part and so yields DEFAULT. For example,
      // "abc" gives DEFAULT, while "X(TP)abc" passes "X" to fromString.
      String[] parts = raw.split("\\(TP\\)");
      return parts.length > 1 ? StateMode.fromString(parts[0]) : StateMode.DEFAULT;
   }

   public final String getTarget() {
      return target;
   }
}
