package app.core.config;

import app.core.states.StateKeys;

/**
 * Values the dialogs share: the prefix of an Obvitec Desktop source's
 * visibility state, and the values that state takes.
 */
public enum Globals {

	INSTANCE;

	public final String sourcePrefix = StateKeys.SCENE_ITEM_VISIBILITY.id;
	public final String[] visibilityOptions = {"Shown", "Hidden"};

}
