/*
 * Holds a choice setting's id, label, type, default and list of allowed values, and copies them to
 * and from JSON. fromJson changes only the fields whose keys are present in the input.
 */
package app.variable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ChoiceVariable extends Variable {

	private String defaultValue;
	private ArrayList<String> valueChoices;

	public ChoiceVariable()
	{
		valueChoices = new ArrayList<String>();
	}

	public final String getDefaultValue() {
		return defaultValue;
	}

	public final ArrayList<String> getValueChoices() {
		return valueChoices;
	}
	
	@Override
	public final JSONObject toJson() {
		JSONObject saveObject = new JSONObject();
		saveObject.put("id", getId());
		saveObject.put("label", getLabel());
		saveObject.put("type", getType());
		
		// Choices are written in list order, so a round trip through fromJson keeps that order.
		JSONArray choices = new JSONArray();
		for(String str : valueChoices)
			choices.put(str);
		saveObject.put("valueChoices", choices);
		
		saveObject.put("default", this.defaultValue);
		return saveObject;
	}

	@Override
	public final void fromJson(String json) {

		JSONObject jsonObj = new JSONObject(json);
		
		if(jsonObj.has("id"))
			setId(jsonObj.getString("id"));
		
		if(jsonObj.has("label"))
			setLabel(jsonObj.getString("label"));
		
		if(jsonObj.has("type"))
			setType(jsonObj.getString("type"));

		if(jsonObj.has("default"))
			this.defaultValue = jsonObj.getString("default");
		
		if(jsonObj.has("valueChoices"))
		{
			// Clearing first makes the JSON array replace the existing choices instead of adding
			// to them, and an empty array leaves the list empty.
			this.valueChoices.clear();
			JSONArray choices = jsonObj.getJSONArray("valueChoices");
			for(int i = 0; i < choices.length(); i++)
				this.valueChoices.add(choices.getString(i));
		}
		
	}

	
}
