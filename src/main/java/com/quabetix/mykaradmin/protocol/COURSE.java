/*
 * Models a course with its name, description, location, phone and four nested lists: img and
 * imgdetail photos, price entries and properties. fromJson builds each list element through PHOTO,
 * COURSENORMALPRICE or PROPERTY fromJson, and toJson reverses this through their toJson methods
 * under the same key names, so a course can be written out and read back. Most fields carry
 * ActiveAndroid column annotations for the COURSE table.
 */
package com.quabetix.mykaradmin.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "COURSE")
public class COURSE extends Model {

	/**
	 * The JSON id is stored in the COURSEDETAIL_id column, which is declared unique.
	 */
	@Column(name = "COURSEDETAIL_id", unique = true)
	public int id;
	@Column(name = "coursename")
	public String coursename;
	@Column(name = "course_id")
	public int course_id;
	@Column(name = "description")
	public String description;
	@Column(name = "facilities")
	public String facilities;
	@Column(name = "img")
	public ArrayList<PHOTO> img = new ArrayList<PHOTO>();
	@Column(name = "imgdetail")
	public ArrayList<PHOTO> imgdetail = new ArrayList<PHOTO>();
	@Column(name = "latitude")
	public double latitude;
	@Column(name = "longitude")
	public double longitude;
	public ArrayList<PROPERTY> properties = new ArrayList<PROPERTY>();
	@Column(name = "price")
	public ArrayList<COURSENORMALPRICE> price = new ArrayList<COURSENORMALPRICE>();
	@Column(name = "tel")
	public String tel;

	/**
	 * Returns null for a null object. A missing array just leaves its list empty, but any img,
	 * imgdetail, price or properties element that is not a JSON object makes getJSONObject throw
	 * JSONException and aborts the whole parse.
	 */
	public static COURSE fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null)
			return null;

		COURSE localItem = new COURSE();
		localItem.id = jsonObject.optInt("id");
		localItem.coursename = jsonObject.optString("coursename");
		localItem.course_id = jsonObject.optInt("course_id");
		localItem.description = jsonObject.optString("description");
		localItem.facilities = jsonObject.optString("facilities");
		JSONArray subItemArray = jsonObject.optJSONArray("img");
		if (subItemArray != null) {
			for (int i = 0; i < subItemArray.length(); i++) {
				JSONObject subItemObject = subItemArray.getJSONObject(i);
				PHOTO subItem = PHOTO.fromJson(subItemObject);
				localItem.img.add(subItem);
			}
		}
		subItemArray = jsonObject.optJSONArray("imgdetail");
		if (subItemArray != null) {
			for (int i = 0; i < subItemArray.length(); i++) {
				JSONObject subItemObject = subItemArray.getJSONObject(i);
				PHOTO subItem = PHOTO.fromJson(subItemObject);
				localItem.imgdetail.add(subItem);
			}
		}
		// optDouble yields NaN when latitude or longitude is missing or not numeric.
		localItem.latitude = jsonObject.optDouble("latitude");
		localItem.longitude = jsonObject.optDouble("longitude");
		subItemArray = jsonObject.optJSONArray("price");
		if (subItemArray != null) {
			for (int i = 0; i < subItemArray.length(); i++) {
				JSONObject subItemObject = subItemArray.getJSONObject(i);
				COURSENORMALPRICE subItem = COURSENORMALPRICE
						.fromJson(subItemObject);

				localItem.price.add(subItem);
			}
		}
		subItemArray = jsonObject.optJSONArray("properties");
		if (subItemArray != null) {
			for (int i = 0; i < subItemArray.length(); i++) {
				JSONObject subItemObject = subItemArray.getJSONObject(i);
				PROPERTY subItem = PROPERTY.fromJson(subItemObject);
				localItem.properties.add(subItem);
			}
		}
		localItem.tel = jsonObject.optString("tel");
		return localItem;
	}

	/**
	 * One JSONArray variable is reused and replaced with a fresh array after each list is put;
	 * without that reset the later lists would be appended to the array already stored under img.
	 */
	public org.json.JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		JSONArray itemJSONArray = new JSONArray();

		localItemObject.put("course_id", course_id);
		localItemObject.put("coursename", coursename);
		localItemObject.put("description", description);
		localItemObject.put("facilities", facilities);
		localItemObject.put("id", id);
		// An empty list still writes an empty array under its key.
		for (int i = 0; i < img.size(); i++) {
			PHOTO itemData = img.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);

		}
		localItemObject.put("img", itemJSONArray);
		itemJSONArray = new JSONArray();
		for (int i = 0; i < imgdetail.size(); i++) {
			PHOTO itemData = imgdetail.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);

		}
		localItemObject.put("imgdetail", itemJSONArray);
		// org.json rejects NaN, so a course read without latitude or longitude makes these puts
		// throw JSONException.
		localItemObject.put("latitude", latitude);
		localItemObject.put("longitude", longitude);
		itemJSONArray = new JSONArray();

		for (int i = 0; i < price.size(); i++) {
			COURSENORMALPRICE itemData = price.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);

		}
		localItemObject.put("price", itemJSONArray);
		itemJSONArray = new JSONArray();
		for (int i = 0; i < properties.size(); i++) {
			PROPERTY itemData = properties.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);

		}
		localItemObject.put("properties", itemJSONArray);
		localItemObject.put("tel", tel);
		return localItemObject;
	}
}
