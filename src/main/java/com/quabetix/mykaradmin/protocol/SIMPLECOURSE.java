/*
 * Maps a course summary between JSON and an ActiveAndroid model stored in the COURSE table.
 * fromJson builds an instance from a JSON object, and toJson writes the same keys back, with the
 * nested image converted through PHOTO in both directions.
 */
package com.quabetix.mykaradmin.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "COURSE")
public class SIMPLECOURSE extends Model {

	@Column(name = "cheapestprice")
	public int cheapestprice;

	@Column(name = "coursename")
	public String coursename;

	/**
	 * Filled from the JSON key "id" but stored in the column SIMPLECOURSE_id, which is declared
	 * unique, so two saved rows cannot share a value.
	 */
	@Column(name = "SIMPLECOURSE_id", unique = true)
	public int id;

	@Column(name = "ispreferential")
	public boolean ispreferential;

	@Column(name = "isspotpayment")
	public boolean isspotpayment;

	@Column(name = "latitude")
	public double latitude;

	@Column(name = "longitude")
	public double longitude;

	@Column(name = "course_id")
	public int course_id;

	@Column(name = "ordernum")
	public int ordernum;

	@Column(name="img")
	
	public PHOTO img;

	public static SIMPLECOURSE fromJson(JSONObject json) throws JSONException {
		SIMPLECOURSE localItem = null;
		// A null input gives a null result, not an empty course.
		if (json == null) {
			localItem = null;
		} else {
			localItem = new SIMPLECOURSE();
			// Missing keys fall back to defaults: 0 for ints, "" for strings, false for booleans
			// and NaN for optDouble.
			localItem.id = json.optInt("id");
			localItem.cheapestprice = json.optInt("cheapestprice");
			localItem.coursename = json.optString("coursename");
			localItem.course_id = json.optInt("course_id");
			// The nested object is passed even when absent, so PHOTO.fromJson receives null in
			// that case.
			localItem.img = PHOTO.fromJson(json.optJSONObject("img"));
			localItem.ispreferential = json.optBoolean("ispreferential");
			localItem.isspotpayment = json.optBoolean("isspotpayment");
			localItem.latitude = json.optDouble("latitude");
			localItem.longitude = json.optDouble("longitude");
			localItem.ordernum = json.optInt("ordernum");
		}
		return localItem;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", this.id);
		localItemObject.put("cheapestprice", this.cheapestprice);
		localItemObject.put("coursename", this.coursename);
		localItemObject.put("ispreferential", this.ispreferential);
		localItemObject.put("isspotpayment", this.isspotpayment);
		// JSONObject.put throws JSONException on NaN or infinite doubles, so latitude and
		// longitude must be finite before calling toJson.
		localItemObject.put("latitude", this.latitude);
		localItemObject.put("longitude", this.longitude);
		localItemObject.put("course_id", this.course_id);
		localItemObject.put("ordernum", this.ordernum);
		// When there is no image, the img key is left out of the output.
		if (this.img != null) {
			localItemObject.put("img", this.img.toJson());
		}
		return localItemObject;
	}
}
