/*
 * Describes a numeric setting: a double default, whether decimals are allowed, and optional lower
 * and upper bounds whose presence is tracked by separate flags. toJson writes a bound only when
 * its flag is set. fromJson sets the flag through the setter whenever it reads a bound key, so
 * bounds survive a round trip.
 */
package app.variable;

import org.json.JSONObject;

public final class NumberVariable extends Variable {

	private double defaultValue;
	private boolean allowDecimals;
	/**
	 * The flag separates "no minimum" from a minimum of 0, since minValue itself starts at 0.
	 */
	private boolean minValueSet;
	private double minValue;
	private boolean maxValueSet;
	private double maxValue;

	public NumberVariable()
	{
		allowDecimals = true;
		minValueSet = false;
		minValue = 0;
		maxValueSet = false;
		maxValue = 0;
	}
	
	@Override
	public final String getDefaultValue() {
		// Concatenation with an empty string gives Java's double text, so a default of 5 is
		// returned as "5.0".
		return defaultValue + "";
	}

	/**
	 * Inverts allowDecimals, which starts as true, so a new variable is not integer-only.
	 */
	public final boolean isIntegerOnly() {
		return !allowDecimals;
	}
	
	public final boolean isMinValueSet() {
		return minValueSet;
	}

	public final double getMinValue() {
		return minValue;
	}

	public final void setMinValue(double minValue) {
		this.minValue = minValue;
		this.minValueSet = true;
	}

	public final boolean isMaxValueSet() {
		return maxValueSet;
	}

	public final double getMaxValue() {
		return maxValue;
	}

	public final void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
		this.maxValueSet = true;
	}

	@Override
	public final JSONObject toJson() {
		JSONObject saveObject = new JSONObject();
		saveObject.put("id", getId());
		saveObject.put("label", getLabel());
		saveObject.put("type", getType());
		
		saveObject.put("default", this.defaultValue);
		saveObject.put("allowDecimals", this.allowDecimals);
		if(minValueSet)
			saveObject.put("minValue", this.minValue);
		if(maxValueSet)
			saveObject.put("maxValue", this.maxValue);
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

		// Read as a double, so a whole-number default such as 5 is held as 5.0 afterwards.
		if(jsonObj.has("default"))
			this.defaultValue = jsonObj.getDouble("default");
		
		if(jsonObj.has("allowDecimals"))
			this.allowDecimals = jsonObj.getBoolean("allowDecimals");
		
		if(jsonObj.has("minValue"))
			setMinValue(jsonObj.getDouble("minValue"));
		
		if(jsonObj.has("maxValue"))
			setMaxValue(jsonObj.getDouble("maxValue"));
		
	}

	
}
