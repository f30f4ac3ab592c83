package app.core.state;

import java.util.ArrayList;

/**
 * A state a plugin declares: type 1 text, 0 choice of valueChoices.
 */
public final class PluginState {

	public String id;
	public String description;
	public String parentGroup;
	public String pluginFolder;
	public int type;
	public ArrayList<String> valueChoices;

}
