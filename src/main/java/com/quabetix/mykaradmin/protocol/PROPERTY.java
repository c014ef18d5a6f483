/*
 * Holds one name and value pair and converts between it and a JSON object with name and value
 * keys.
 */
package com.quabetix.mykaradmin.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A named property of a course, such as its number of holes.
 */
public class PROPERTY extends Model {
	public String name;
	public String value;

	public static PROPERTY fromJson(JSONObject jsonObject) throws JSONException {
		// A null object gives null; optString turns missing keys into "".
		if (jsonObject == null)
			return null;

		PROPERTY localItem = new PROPERTY();
		localItem.name = jsonObject.optString("name");
		localItem.value = jsonObject.optString("value");
		return localItem;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		// JSONObject.put drops the key when the value is null, so a field that was never set is
		// left out of the output.
		localItemObject.put("name", name);
		localItemObject.put("value", value);
		return localItemObject;
	}
}
