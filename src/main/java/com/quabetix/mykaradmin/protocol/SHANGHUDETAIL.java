/*
 * Models a seller's detail page. fromJson unwraps a reply whose "seller" object holds the main
 * fields, parsed by getDataFromJson, while seller_desc and the service tags are read from the
 * outer object beside it. Coordinates use the server keys "weidu" for latitude and "jingdu" for
 * logitude.
 */
package com.quabetix.mykaradmin.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "SHANGHUDETAIL")
public class SHANGHUDETAIL extends Model {

	@Column(name = "city")
	public String city;

	@Column(name = "address")
	public String address;

	@Column(name = "district")
	public String district;

	@Column(name = "seller_name")
	public String seller_name;

	@Column(name = "seller_img")
	public String seller_img;

	@Column(name = "seller_desc")
	public String seller_desc;

	@Column(name = "cityid")
	public int cityid;

	@Column(name = "comment_count")
	public int comment_count;// 评论数量

	@Column(name = "contact_phone")
	public String contact_phone;// 联系电话

	@Column(name = "contacter")
	public String contacter;// 联系人

	@Column(name = "province")
	public String province;// 省分

	@Column(name = "provinceid")
	public int provinceid;// 省id

	@Column(name = "districtid")
	public int districtid; // 区县id

	@Column(name = "seller_id")
	public int seller_id;

	@Column(name = "seller_pid")
	public int seller_pid;

	@Column(name = "favorite_count")
	public int favorite_count;

	@Column(name = "is_favorite")
	public int is_favorite;

	@Column(name = "add_time")
	public long add_time;

	@Column(name = "haoping")
	public int haoping;

	@Column(name = "logitude")
	public double logitude;

	@Column(name = "latitude")
	public double latitude;

	public int certify;

	public String open_time; 

	public ArrayList<SHANGHUSERVICETAG> serviceTAGs = new ArrayList<SHANGHUSERVICETAG>();

	/**
	 * Returns null when jsonData is null or lacks a "seller" object, so callers must check the
	 * result.
	 */
	public static SHANGHUDETAIL fromJson(JSONObject jsonData)
			throws JSONException {
		SHANGHUDETAIL localItem = null;
		if (jsonData != null) {

			JSONObject jsonSeller = jsonData.optJSONObject("seller");
			if (jsonSeller != null) {
				localItem = getDataFromJson(jsonSeller);
				// Runs after getDataFromJson and overwrites the seller_desc it read from the
				// seller object; if the outer object has no seller_desc, the field becomes "" even
				// when the seller object had one.
				localItem.seller_desc = jsonData.optString("seller_desc");
				JSONArray serviceArray = jsonData.optJSONArray("service_tag_json");
				// Without an outer "service_tag_json" array, serviceTAGs keeps its initial empty
				// list instead of being replaced.
				if(serviceArray!=null)
					localItem.serviceTAGs = SHANGHUSERVICETAG.getJONList(serviceArray);
				
			}
		}
		return localItem;
	}

	/**
	 * Requires a non-null object and fills only flat fields, leaving serviceTAGs empty; it can
	 * also parse a bare seller object with no wrapper. add_time is read as long, the ids as int.
	 */
	public static SHANGHUDETAIL getDataFromJson(JSONObject jsonObject) {
		SHANGHUDETAIL localItem = new SHANGHUDETAIL();
		localItem.address = jsonObject.optString("address");
		localItem.province = jsonObject.optString("province");
		localItem.seller_pid = jsonObject.optInt("seller_pid");
		localItem.seller_desc = jsonObject.optString("seller_desc");

		localItem.city = jsonObject.optString("city");
		localItem.cityid = jsonObject.optInt("cityid");
		localItem.district = jsonObject.optString("district");
		localItem.districtid = jsonObject.optInt("districtid");
		localItem.haoping = jsonObject.optInt("haoping");
		localItem.latitude = jsonObject.optDouble("weidu");
		localItem.logitude = jsonObject.optDouble("jingdu");
		localItem.seller_id = jsonObject.optInt("seller_id");
		localItem.seller_img = jsonObject.optString("seller_img");
		localItem.seller_name = jsonObject.optString("seller_name");
		localItem.favorite_count = jsonObject.optInt("favorite_count");
		localItem.comment_count = jsonObject.optInt("comment_count");
		localItem.contact_phone = jsonObject.optString("contact_phone");
		localItem.contacter = jsonObject.optString("contacter");
		localItem.provinceid = jsonObject.optInt("provinceid");
		localItem.is_favorite = jsonObject.optInt("is_favorite");

		localItem.add_time = jsonObject.optLong("add_time");

		return localItem;
	}
}
