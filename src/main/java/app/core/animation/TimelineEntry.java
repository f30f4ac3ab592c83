/*
 * Holds one JavaFX Timeline with a group id and an index, both -1 until set, which TimelineManager
 * compares to find and stop the timeline.
 */
package app.core.animation;

import javafx.animation.Timeline;

public final class TimelineEntry {
   private Timeline timeline;
   private int groupId = -1;
   private int index = -1;

   public TimelineEntry(Timeline timeline) {
      this.timeline = timeline;
   }

   public final Timeline getTimeline() {
      return timeline;
   }

   public final int getGroupId() {
      return groupId;
   }

   public final void setGroupId(int groupId) {
      this.groupId = groupId;
   }

   public final int getIndex() {
      return index;
   }

   public final void setIndex(int index) {
      this.index = index;
   }
}
