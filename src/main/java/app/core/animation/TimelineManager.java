/*
 * Keeps one shared list of timelines, each tagged with a group id and an index. Callers register a
 * timeline first and later stop either every entry or only those whose two tags both match. Each
 * stopped entry is removed from the list through the iterator, so later calls no longer see it.
 */
package app.core.animation;

import java.util.ArrayList;
import java.util.Iterator;

import javafx.animation.Timeline;

public class TimelineManager {
   private ArrayList<TimelineEntry> entries;
   private static volatile TimelineManager instance;

   private TimelineManager() {
      entries = new ArrayList<>();
   }

   /**
    * Double-checked locking: the volatile field lets other threads see the constructed instance,
    * and the lock ensures only one instance is created.
    */
   public static TimelineManager getInstance() {
      if (instance == null) {
         synchronized(TimelineManager.class) {
            if (instance == null) {
               instance = new TimelineManager();
            }
         }
      }

      return instance;
   }

   public final void register(int groupId, int index, Timeline timeline) {
      TimelineEntry entry = new TimelineEntry(timeline);
      entry.setGroupId(groupId);
      entry.setIndex(index);
      entries.add(entry);
   }

   public final void stopAll() {
      Iterator<TimelineEntry> iterator = entries.iterator();

      while(iterator.hasNext()) {
         iterator.next().getTimeline().stop();
         iterator.remove();
      }
   }

   public final void stopMatching(int groupId, int index) {
      Iterator<TimelineEntry> iterator = entries.iterator();

      while(iterator.hasNext()) {
         TimelineEntry entry = iterator.next();
         // Both tags must match. Every entry registered under the same pair is stopped, not just
         // the first one found.
         if (entry.getGroupId() == groupId && entry.getIndex() == index) {
            entry.getTimeline().stop();
            iterator.remove();
         }
      }

   }
}
