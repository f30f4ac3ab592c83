package app.variable;

import app.core.logging.LogManager;

import org.json.JSONObject;

public abstract class Variable {

	private String label;
	private String id;
	private String type;

	/**
	 * Returns this object as a json object
	 */
	public abstract JSONObject toJson();

	/**
	 * Read this object from Json.
	 */
	public abstract void fromJson(String json);

	/**
	 * to get the Default string
	 */
	public abstract String getDefaultValue();

	/**
	 * Parse in the variable from JSONObject. Use the Type value to read the type of variable and
	 * return the correct Variable type.
	 */
	public static Variable parse(JSONObject json)
	{
		// Returns null when "type" is missing, unknown, or when "label" or "id" is missing.
		// Callers must check for null. An unknown type returns without logging.
		Variable v = null;

		if(!json.has("type"))
		{
			LogManager.getInstance().logSourceError("Plugin System", "Missing Variable Data: this data object does not have a type and cannot be parsed.");
			return null;
		}

		String type = json.getString("type");
		switch(type)
		{
			case "number":
				v = new NumberVariable();
				break;
			case "choice":
				v = new ChoiceVariable();
				break;
			case "file":
				v = new FileVariable();
				break;
			case "color":
				v = new ColorVariable();
				break;
			case "folder":
				v = new FolderVariable();
				break;
			case "switch":
				v = new SwitchVariable();
				break;
			case "text":
				v = new TextVariable();
				break;
			default:
				//Skip unknown variable types.
				return null;
		}
		
		//Use the according variable to read the json.
		v.fromJson(json.toString());

		// label
		if (json.has("label")) {
			v.label = json.getString("label");
		} else {
			LogManager.getInstance().logSourceError("Plugin System", "Missing Variable Data: Action needs a name, \"name\":\"actionname\" ");
			return null;
		}

		if (json.has("id")) {
			v.setId(json.getString("id"));
		} else {
			LogManager.getInstance().logSourceError("Plugin System", "Missing Variable Data: needs an id, \"id\":\"idtext\" ");
			return null;
		}
		
		return v;
	}

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getType() {
		return type;
	}

	public final void setType(String type) {
		this.type = type;
	}

	
	
}
