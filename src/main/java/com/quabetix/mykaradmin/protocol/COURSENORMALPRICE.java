/*
 * Models one price entry of a course: area, date, start time, deposit, price, remaining count,
 * payment and distributor codes, inclusion flags and a list of time-slot prices. fromJson reads it
 * and its teetimeprice elements through COURSETEETIMEPRICE.fromJson, and toJson writes the same
 * key names back, so a round trip keeps every field. COURSE builds these from its price array, and
 * the class is mapped to the COURSENORMALPRICE table.
 */
package com.quabetix.mykaradmin.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "COURSENORMALPRICE")
public class COURSENORMALPRICE extends Model {

	/**
	 * The JSON id is stored in the PRICE_id column; unlike the id column in COURSE, this one is
	 * not declared unique.
	 */
	@Column(name = "PRICE_id")
	public int id;
	/**
	 * Read from and written to the JSON key courseid, without an underscore.
	 */
	@Column(name = "COURSE_id")
	public int course_id;
	@Column(name = "areaname")
	public String areaname;
	/**
	 * Each boolean flag uses a short JSON key without the is prefix: caddie, green, cabinet, car,
	 * insurance, meal and tips. A missing key reads as false, and a string true or false is also
	 * accepted.
	 */
	@Column(name = "isCaddie")
	public boolean isCaddie;
	@Column(name = "isGreen")
	public boolean isGreen;
	@Column(name = "isWithCabinet")
	public boolean isWithCabinet;
	@Column(name = "isWithCar")
	public boolean isWithCar;
	@Column(name = "isWithInsurance")
	public boolean isWithInsurance;
	@Column(name = "isWithMeal")
	public boolean isWithMeal;
	@Column(name = "isWithTips")
	public boolean isWithTips;
	@Column(name = "leftnum")
	public int leftnum;
	@Column(name = "date")
	public String date;
	@Column(name = "deposit")
	public int deposit;
	@Column(name = "distributorname")
	public String distributorname;
	@Column(name = "distributortype")
	public int distributortype;
	@Column(name = "payway")
	public int payway;
	@Column(name = "price")
	public int price;
	@Column(name = "starttime")
	public String starttime;
	public ArrayList<COURSETEETIMEPRICE> teetimeprice = new ArrayList<COURSETEETIMEPRICE>();

	public static COURSENORMALPRICE fromJson(JSONObject jsonObject)
			throws JSONException {
		if (jsonObject == null)
			return null;

		// For example, JSON with courseid 12 and caddie true gives course_id 12 and isCaddie true,
		// and toJson writes courseid 12 and caddie true again.
		COURSENORMALPRICE localItem = new COURSENORMALPRICE();
		localItem.areaname = jsonObject.optString("areaname");
		localItem.course_id = jsonObject.optInt("courseid");
		localItem.isCaddie = jsonObject.optBoolean("caddie");
		localItem.isGreen = jsonObject.optBoolean("green");
		localItem.isWithCabinet = jsonObject.optBoolean("cabinet");
		localItem.isWithCar = jsonObject.optBoolean("car");
		localItem.isWithInsurance = jsonObject.optBoolean("insurance");
		localItem.isWithMeal = jsonObject.optBoolean("meal");
		localItem.isWithTips = jsonObject.optBoolean("tips");
		localItem.date = jsonObject.optString("date");
		localItem.deposit = jsonObject.optInt("deposit");
		localItem.distributorname = jsonObject.optString("distributorname");
		localItem.distributortype = jsonObject.optInt("distributortype");
		localItem.id = jsonObject.optInt("id");
		localItem.leftnum = jsonObject.optInt("leftnum");
		localItem.payway = jsonObject.optInt("payway");
		localItem.price = jsonObject.optInt("price");
		localItem.starttime = jsonObject.optString("starttime");
		// A missing teetimeprice array leaves the list empty. An element that is not an object, or
		// that lacks starttime, endtime or price, throws JSONException and aborts the whole entry.
		JSONArray subItemArray = jsonObject.optJSONArray("teetimeprice");
		if (subItemArray != null) {
			for (int i = 0; i < subItemArray.length(); i++) {
				JSONObject subItemObject = subItemArray.getJSONObject(i);
				COURSETEETIMEPRICE subItem = COURSETEETIMEPRICE
						.fromJson(subItemObject);
				localItem.teetimeprice.add(subItem);
			}
		}
		return localItem;
	}

	public org.json.JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		// The array is created before the scalar puts and filled last; with no slots it is still
		// written as an empty teetimeprice array.
		JSONArray itemJSONArray = new JSONArray();
		localItemObject.put("areaname", areaname);
		localItemObject.put("courseid", course_id);
		localItemObject.put("caddie", isCaddie);
		localItemObject.put("green", isGreen);
		localItemObject.put("cabinet", isWithCabinet);
		localItemObject.put("car", isWithCar);
		localItemObject.put("insurance", isWithInsurance);
		localItemObject.put("meal", isWithMeal);
		localItemObject.put("tips", isWithTips);
		localItemObject.put("leftnum", leftnum);
		localItemObject.put("date", date);
		localItemObject.put("deposit", deposit);
		localItemObject.put("distributorname", distributorname);
		localItemObject.put("distributortype", distributortype);
		localItemObject.put("id", id);
		localItemObject.put("payway", payway);
		localItemObject.put("price", price);
		localItemObject.put("starttime", starttime);
		for (int i = 0; i < teetimeprice.size(); i++) {
			COURSETEETIMEPRICE itemData = teetimeprice.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		localItemObject.put("teetimeprice", itemJSONArray);
		return localItemObject;
	}
}
