/*
 * Holds a folder setting's id, label, type and string default, and maps them to and from a JSON
 * object with the same keys.
 */
package app.variable;

import org.json.JSONObject;

public final class FolderVariable extends Variable {

	private String defaultValue;
	
	@Override
	public final String getDefaultValue() {
		return defaultValue;
	}

	@Override
	public final JSONObject toJson() {
		JSONObject saveObject = new JSONObject();
		saveObject.put("id", getId());
		saveObject.put("label", getLabel());
		saveObject.put("type", getType());
		
		saveObject.put("default", this.defaultValue);
		
		return saveObject;
	}

	@Override
	public final void fromJson(String json) {
		// Malformed text makes the JSONObject constructor throw, and keys that are absent leave
		// the matching fields unchanged.
		JSONObject jsonObj = new JSONObject(json);
		
		if(jsonObj.has("id"))
			setId(jsonObj.getString("id"));
		
		if(jsonObj.has("label"))
			setLabel(jsonObj.getString("label"));
		
		if(jsonObj.has("type"))
			setType(jsonObj.getString("type"));

		if(jsonObj.has("default"))
			this.defaultValue = jsonObj.getString("default");
		
	}

	
}
