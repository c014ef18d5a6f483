/*
 * Holds a minimum and maximum price and converts them to and from a JSON object with the same two
 * keys, so toJson output can be fed back into fromJson.
 */
package com.quabetix.mykaradmin.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PRICE_RANGE extends Model {

	@Column(name = "price_min")
	public int price_min;

	@Column(name = "price_max")
	public int price_max;

	/**
	 * Returns null for a null object; a missing key gives 0, so {"price_min":100} yields min 100
	 * and max 0, with no ordering check.
	 */
	public static PRICE_RANGE fromJson(JSONObject jsonObject) throws JSONException {
		PRICE_RANGE localItem = null;
		if (jsonObject == null) {
			return localItem;
		}
		localItem = new PRICE_RANGE();

		localItem.price_min = jsonObject.optInt("price_min");
		localItem.price_max = jsonObject.optInt("price_max");
		return localItem;
	}
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray localItemArray = new JSONArray();
		
		localItemObject.put("price_min", price_min);
		localItemObject.put("price_max", price_max);
		return localItemObject;
	}
	
}
