/*
 * Holds a price for a time slot given by start and end time strings, converted to and from JSON
 * under the keys starttime, endtime and price; COURSENORMALPRICE keeps a list of these.
 */
package com.quabetix.mykaradmin.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "TEETIMEPRICE")
public class COURSETEETIMEPRICE extends Model {

	@Column(name = "endtime")
	public String endtime;
	@Column(name = "price")
	public int price;
	@Column(name = "starttime")
	public String starttime;

	public org.json.JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("price", price);
		localItemObject.put("starttime", starttime);
		localItemObject.put("endtime", endtime);
		return localItemObject;
	}

	public static COURSETEETIMEPRICE fromJson(JSONObject jsonObject)
			throws JSONException {
		if (jsonObject == null)
			return null;
		COURSETEETIMEPRICE localItem = new COURSETEETIMEPRICE();
		// Unlike the other classes here, this uses strict getters: a missing key throws
		// JSONException, and a price given as the string 300 is coerced to 300.
		localItem.starttime = jsonObject.getString("starttime");
		localItem.endtime = jsonObject.getString("endtime");
		localItem.price = jsonObject.getInt("price");
		return localItem;
	}
}
