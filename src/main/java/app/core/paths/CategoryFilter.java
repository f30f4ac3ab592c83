package app.core.paths;

import app.core.paths.actions.ActionItem;

import java.util.ArrayList;

/**
 * The catalogue entries a search found, and the categories they are in.
 */
public final class CategoryFilter {

	private final ArrayList<Integer> categories = new ArrayList<>();
	private final ArrayList<ActionItem> matches = new ArrayList<>();

	public void add(ActionItem item) {
		matches.add(item);
		if (!categories.contains(item.getCategory())) {
			categories.add(item.getCategory());
		}
	}

	public ArrayList<Integer> getCategories() {
		return categories;
	}

	public ArrayList<ActionItem> getMatches() {
		return matches;
	}

}
