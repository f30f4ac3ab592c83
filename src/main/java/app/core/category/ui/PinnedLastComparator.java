/*
 * Orders tree items so pinned entries sort after unpinned ones. Two items with the same pinned
 * state compare equal, which keeps their order under a stable sort.
 */
package app.core.category.ui;

import app.core.paths.actions.ActionItem;

import java.util.Comparator;

import javafx.scene.control.TreeItem;

final class PinnedLastComparator implements Comparator<TreeItem<ActionItem>>{
    PinnedLastComparator(CategoryPanel panel) {
	}

	@Override
    public final int compare(TreeItem<ActionItem> o1, TreeItem<ActionItem> o2) {
        if (o1.getValue().isPinned() == o2.getValue().isPinned()) {
            return 0;
        } else {
            return o1.getValue().isPinned() ? 1 : -1;
        }
    }
}
