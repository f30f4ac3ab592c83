/*
 * Builds a category from a plugin's JSON description, including its name, icon path, actions,
 * events, connectors and states, and exposes them through getters. parse is the only path that
 * fills the lists. It logs each missing or invalid entry through LogManager and skips that entry
 * rather than failing. Parsing also has side effects: each accepted state is added to Settings
 * with its default, and its value symbol is registered with PluginManager under the plugin id.
 * States are saved once after the loop.
 */
package app.variable;

import app.core.logging.LogManager;
import app.core.paths.AppPaths;
import app.core.paths.actions.Action;
import app.core.state.PluginState;
import app.core.settings.Settings;
import app.core.symbols.ValueSymbol;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PluginCategory {
	
	private String name;
	private String imagePath;
	/**
	 * Set to 100 in the constructor; parse replaces it with the caller's sortOrder.
	 */
	private int sortOrder;
	
	private ArrayList<PluginAction> actions;
	private ArrayList<PluginEvent> events;
	private ArrayList<PluginAction> connectors;
	private ArrayList<ValueSymbol> states;
	
	public PluginCategory()
	{
		this.name = "Plugin Category";
		this.imagePath = "";
		
		this.actions = new ArrayList<PluginAction>();
		this.events = new ArrayList<PluginEvent>();
		this.connectors = new ArrayList<PluginAction>();
		
		this.states = new ArrayList<ValueSymbol>();
		
		this.sortOrder = 100;
	}
	
	/**
	 * Returns null when the JSON has neither "actions" nor "events". That check runs after
	 * actions, events and connectors are parsed but before any state is handled, so a rejected
	 * category adds no states to Settings.
	 */
	public static PluginCategory parse(JSONObject json, int sortOrder, String pluginId, String pluginFolder,
			Color bgColor, Color disColor)
	{
		PluginCategory cat = new PluginCategory();
		cat.sortOrder = sortOrder;
		
		if(json.has("name"))
			cat.name = json.getString("name");
		else
			LogManager.getInstance().logSourceError("Plugin System", "Missing Data: Category needs a name, \"name\":\"pluginname\" ");
		
		if(json.has("id"))
			json.getString("id");
		else
			LogManager.getInstance().logSourceError("Plugin System", "Missing Data: Category needs a id, \"id\":\"idtext\" ");
		
		// Every %TP_PLUGIN_FOLDER% is replaced by the plugin folder path plus a separator, so
		// "%TP_PLUGIN_FOLDER%x/icon.png" becomes that folder path followed by "x/icon.png".
		if(json.has("imagepath"))
			cat.imagePath = json.getString("imagepath").replace("%TP_PLUGIN_FOLDER%",
					AppPaths.getPluginFolder() + File.separator);
		else
			LogManager.getInstance().logSourceInfo("Plugin System", "Missing Data: Category has no icon path, default is used");
		
		if(json.has("actions"))
		{
			JSONArray actionsArr = json.getJSONArray("actions");
			
			for(int i = 0; i < actionsArr.length(); i++)
			{
				JSONObject actionObj = actionsArr.getJSONObject(i);
				// Connectors below reuse this parser with the last argument set to true, and a
				// null result here is not added.
				PluginAction newAction = PluginAction.parse(actionObj, pluginId, bgColor, disColor, false);
				
				if(cat.actions != null && newAction != null)
					cat.actions.add(newAction);
			}
		}
		else
			LogManager.getInstance().logSourceInfo("Plugin System", "No actions found for the plugin.");

		if(json.has("events"))
		{
			JSONArray eventsArr = json.getJSONArray("events");
		
			for(int i = 0; i < eventsArr.length(); i++)
			{
				JSONObject eventObj = eventsArr.getJSONObject(i);
				PluginEvent newEvent = PluginEvent.parse(eventObj, pluginId);
				
				if(cat.events != null && newEvent != null)
					cat.events.add(newEvent);
			}
		}
		else
			LogManager.getInstance().logSourceInfo("Plugin System", "No Events found for the plugin.");

		if(json.has("connectors"))
		{
			JSONArray connectorsArr = json.getJSONArray("connectors");
		
			for(int i = 0; i < connectorsArr.length(); i++)
			{
				JSONObject connectorsObj = connectorsArr.getJSONObject(i);
				PluginAction connector = PluginAction.parse(connectorsObj, pluginId, bgColor, disColor, true);
				if(connector == null)
					continue;
				
				// These setters run after parse, so they override any values parse gave these
				// flags: every kept connector ends up as a non-holdable, unlisted connector.
				connector.initConnector();
				connector.setConnector(true);
				connector.setHoldable(false);
				connector.setListed(false);
				
				if(cat.connectors != null && connector != null)
					cat.connectors.add(connector);
			}
		}
		else
			LogManager.getInstance().logSourceInfo("Plugin System", "No Events found for the plugin.");
		
		// A category with only connectors or states is rejected here, because connectors alone do
		// not count.
		if(!json.has("actions") && !json.has("events"))
		{
			LogManager.getInstance().logSourceInfo("Plugin System", "No Events found for the plugin.");
			return null;
		}
		
		if(json.has("states"))
		{
			JSONArray statesArr = json.getJSONArray("states");
		
			for(int i = 0; i < statesArr.length(); i++)
			{
				JSONObject stateObj = statesArr.getJSONObject(i);
				
				// Each state starts with empty strings, and optString also returns empty text when
				// the key is absent, so a missing default or parentGroup becomes empty text.
				String stateId = "";
				String stateDesc = "";
				String stateType = "";
				String stateDefault = "";
				String stateParent = "";
				ArrayList<String> stateChoices = null;
				
				// A state without an id or a type is skipped with an error, and nothing is
				// registered for it.
				if(stateObj.has("id"))
					stateId = stateObj.getString("id");
				else
				{
					LogManager.getInstance().logSourceError("Plugin System", "Missing Data: State has no id, state is dropped!");
					continue;
				}

				if(stateObj.has("type"))
					stateType = stateObj.getString("type");
				else
				{
					LogManager.getInstance().logSourceError("Plugin System", "Missing Data: State has no type, state is dropped!");
					continue;
				}
				
				if(stateObj.has("default"))
					stateDefault = stateObj.getString("default");
				else
					LogManager.getInstance().logSourceInfo("Plugin System", "Missing Data: State has no default, empty text will be default");
				
				
				if(stateObj.has("desc"))
					stateDesc = stateObj.getString("desc");
				else
				{
					LogManager.getInstance().logSourceInfo("Plugin System", "Missing Data: State has no description, the id will be used for the description.");
					stateDesc = stateId;
				}
				
				stateParent = stateObj.optString("parentGroup");
					
				PluginState pluginState = new PluginState();
				pluginState.id = stateId;
				pluginState.description = stateDesc;
				pluginState.parentGroup = stateParent;
				pluginState.pluginFolder = pluginFolder;
				
				// Only "text" (type 1) and "choice" (type 0) are accepted. Any other type reaches
				// continue, which skips the rest of this loop pass, so that state is neither added
				// to Settings nor registered.
				switch(stateType)
				{
					case "text":
						
						pluginState.type = 1;
						break;
					case "choice":
						pluginState.type = 0;
						
						// A choice state without valueChoices still gets an empty list and is kept
						// after the error is logged.
						stateChoices = new ArrayList<String>();
					
						if(stateObj.has("valueChoices"))
						{
							JSONArray choices = stateObj.getJSONArray("valueChoices");
							for(int c = 0; c < choices.length(); c++)
								stateChoices.add(choices.getString(c));
						}
						else
							LogManager.getInstance().logSourceError("Plugin System", "Invalid state: State is of type choice but has not choice options.");
						
						pluginState.valueChoices = stateChoices;
						
						break;
					default:
						LogManager.getInstance().logSourceError("Plugin System", "Invalid Data: State has type "
								+ "but type does not exist. Only use 'text' or 'choice' as a type, state is dropped!");
						continue;
				}
				
				// Settings receives the state and its default before the symbol is built. The
				// symbol's value text is ${value:<id>}, for example ${value:volume} for the id
				// volume.
				Settings.getInstance().addState(pluginState, stateDefault);
				
				//Register the state's value symbol with the plugin manager
				ValueSymbol newState = new ValueSymbol(stateId, stateDesc, "${value:" + stateId + "}");
				newState.setParentGroup(pluginState.parentGroup);
				PluginManager.getInstance().addSymbol(newState, pluginId, false);
				
				cat.states.add(newState);
			}
			
			// Saved once after all states are processed rather than once per state; this still
			// runs when every state was dropped.
			Settings.getInstance().saveStates();
		}
		
		LogManager.getInstance().logSourceInfo("Plugin System", "Added Category: " + cat.name);
		
		return cat;
	}

	public final String getName() {
		return name;
	}

	public final String getImagePath() {
		return imagePath;
	}

	public final int getSortOrder() {
		return sortOrder;
	}

	public final ArrayList<PluginAction> getActions() {
		return actions;
	}

	public final ArrayList<PluginEvent> getEvents() {
		return events;
	}

	public final ArrayList<PluginAction> getConnectors() {
		return connectors;
	}
	
	public final ArrayList<ValueSymbol> getStates() {
		return states;
	}
	
	/**
	 * Check if this category contains active actions
	 * @return TRUE/FALSE if active actions exist in this category.
	 */
	public final boolean hasActiveAction()
	{
		// Returns true at the first active action; an empty list gives false.
		for(Action action : actions)
			if(action.isActive())
				return true;
		return false;
	}
	
	/**
	 * Check if this category contains connectors
	 * @return TRUE/FALSE if connectors exist in this category.
	 */
	public final boolean hasConnectors()
	{
		if(connectors.size() > 0)
			return true;
		else
			return false;
	}
	
}
