package app.core.paths;

import app.core.paths.actions.ActionItem;

import java.util.ArrayList;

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
