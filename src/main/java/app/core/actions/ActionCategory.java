package app.core.actions;

import java.util.ArrayList;
import java.util.function.Supplier;

public final class ActionCategory {

	final String title;
	final ArrayList<Supplier<StateEvent>> actions = new ArrayList<>();

	public ActionCategory(String title) {
		this.title = title;
	}

	public void addAction(Supplier<StateEvent> action) {
		actions.add(action);
	}

}
