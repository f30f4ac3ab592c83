/*
 * Carries one stored value with its id and type, using the uppercase JSON keys ID, VAL and TYPE;
 * parse and toJson map in opposite directions.
 */
package app.variable;

import org.json.JSONObject;

public final class VariableValue {
	
	private String id;
	private String type;
	/**
	 * Typed as Object so VAL can hold any JSON value; parse keeps whatever obj.get returns, such
	 * as an Integer or a String.
	 */
	private Object value;

	public final JSONObject toJson() {
		JSONObject obj = new JSONObject();
		obj.put("ID", id);
		obj.put("VAL", value);
		obj.put("TYPE", type);
		
		return obj;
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

	public final Object getValue() {
		return value;
	}

	public final void setValue(Object value) {
		this.value = value;
	}
	
	public static VariableValue parse(JSONObject obj)
	{
		VariableValue valObj = new VariableValue();
		if(obj.has("ID"))
			valObj.id = obj.getString("ID");
		if(obj.has("VAL"))
			valObj.value = obj.get("VAL");
		if(obj.has("TYPE"))
			valObj.type = obj.getString("TYPE");
		
		return valObj;
	}

}
