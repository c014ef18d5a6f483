/*
 * Holds a photo's two addresses and converts between them and a JSON object with thumb and url
 * keys.
 */
package com.quabetix.mykaradmin.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A photo of a course: its thumbnail and full-size addresses.
 */
public class PHOTO extends Model {
	public String thumb;
	public String url;

	public static PHOTO fromJson(JSONObject jsonObject) throws JSONException {
		// A null object gives null; optString turns missing keys into "".
		if (jsonObject == null)
			return null;

		PHOTO localItem = new PHOTO();
		localItem.thumb = jsonObject.optString("thumb");
		localItem.url = jsonObject.optString("url");
		return localItem;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		// JSONObject.put drops the key when the value is null, so a field that was never set is
		// left out of the output.
		localItemObject.put("thumb", thumb);
		localItemObject.put("url", url);
		return localItemObject;
	}
}
