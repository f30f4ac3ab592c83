/*
 * Describes a file setting with a string default and a list of allowed extensions. It writes and
 * reads these fields as JSON alongside the inherited id, label and type.
 */
package app.variable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FileVariable extends Variable {

	private String defaultValue;
	private ArrayList<String> extensions;
	
	public FileVariable()
	{
		extensions = new ArrayList<String>();
	}
	
	@Override
	public final String getDefaultValue() {
		return defaultValue;
	}
	
	/**
	 * Returns the live list, not a copy, so a caller's additions appear in the next toJson output.
	 */
	public final ArrayList<String> getExtensions() {
		return extensions;
	}

	@Override
	public final JSONObject toJson() {
		JSONObject saveObject = new JSONObject();
		saveObject.put("id", getId());
		saveObject.put("label", getLabel());
		saveObject.put("type", getType());
		
		// A null default is dropped from the output by JSONObject.put.
		saveObject.put("default", this.defaultValue);
		
		JSONArray extensionsArray = new JSONArray();
		for(String extension : this.extensions)
			extensionsArray.put(extension);
		saveObject.put("extensions", extensionsArray);
		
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
		
		if(jsonObj.has("extensions"))
		{
			// Clearing before the loop makes the JSON array replace the list; without it, each
			// repeated fromJson call would append duplicate extensions.
			this.extensions.clear();
			JSONArray choices = jsonObj.getJSONArray("extensions");
			for(int i = 0; i < choices.length(); i++)
				this.extensions.add(choices.getString(i));
		}
		
	}

	
}
