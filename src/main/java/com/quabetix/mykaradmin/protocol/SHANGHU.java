/*
 * Models a seller as it appears in a list, parsed by fromJson from one JSON object together with
 * its service tags. Only city and seller_id carry column annotations for the activeandroid table.
 */
package com.quabetix.mykaradmin.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "SHANGHU")
public class SHANGHU extends Model implements Serializable{

	@Column(name = "city")
	public String city;			//市

	public String address;		//地址
	public String district;		//区县
	public String seller_name;	//商户名
	public String seller_img;	//商户图片
	
	public int cityid;  	//市id
	public int districtid;	//区县id
	@Column(name = "seller_id")
	public int seller_id;	//商户id
	public int haoping;	//好评度

	public double latitude;		//纬度
	public double longitude;	//经度
	
	/**
	 * Filled only by fromJson from "service_tag_json", in array order.
	 */
	public ArrayList<SHANGHUSERVICETAG> serviceTAGs = new ArrayList<SHANGHUSERVICETAG>();
	

	/**
	 * Returns null for a null object. Coordinates map the key "weidu" to latitude and "jingdu" to
	 * longitude, each NaN when missing.
	 */
	public static SHANGHU fromJson(JSONObject jsonObject) throws JSONException {
		SHANGHU localItem = null;
		if (jsonObject == null) {
			return localItem;
		}
		localItem = new SHANGHU();

		localItem.address = jsonObject.optString("address");
		localItem.city = jsonObject.optString("city");
		localItem.cityid = jsonObject.optInt("cityid");
		localItem.district = jsonObject.optString("district");
		localItem.districtid = jsonObject.optInt("districtid");
		localItem.haoping = jsonObject.optInt("haoping");
		localItem.latitude = jsonObject.optDouble("weidu");
		localItem.longitude = jsonObject.optDouble("jingdu");
		localItem.seller_id = jsonObject.optInt("seller_id");
		localItem.seller_img = jsonObject.optString("seller_img");
		localItem.seller_name = jsonObject.optString("seller_name");
		
		JSONArray subItemArray = jsonObject.optJSONArray("service_tag_json");
		
		if (subItemArray != null) {
			for (int i = 0; i < subItemArray.length(); i++) {
				// getJSONObject, unlike the opt getters used elsewhere, throws JSONException when
				// an element is not an object, so one such element ends the whole parse with that
				// exception.
				SHANGHUSERVICETAG item = SHANGHUSERVICETAG.fromJson(subItemArray
						.getJSONObject(i));
				localItem.serviceTAGs.add(item);

			}
		}
		return localItem;
	}


}
