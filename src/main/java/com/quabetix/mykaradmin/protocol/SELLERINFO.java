/*
 * Holds a seller's registration profile and moves it between forms: fromJson fills it from a
 * server reply, the setAddress overloads fill location fields from a city picker or a map screen,
 * and getParams flattens it into a request parameter map. The three image fields hold local file
 * paths that the get…Img methods turn into existing File objects. The tags list supplies both the
 * comma-joined id string in getParams and the display string from getTag_Name.
 */
package com.quabetix.mykaradmin.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.quabetix.BeeFramework.model.CityChooseModel;
import com.quabetix.mykaradmin.Utils.location.LocationUtil;
import com.quabetix.mykaradmin.activity.MyKar_Around_MapActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

@Table(name = "SELLERINFO")
public class SELLERINFO extends Model implements Serializable {

	@Column(name = "uid")
	public long uid;
	
	@Column(name = "province")
	public String province;
	@Column(name = "city")
	public String city;
	
	@Column(name = "address")
	public String address;
	@Column(name = "district")
	public String district;
	
	@Column(name = "provinceid")
	public long provinceid;
	@Column(name = "cityid")
	public long cityid;
	@Column(name = "districtid")
	public long districtid;
	
	@Column(name = "contacter")
	public String contacter;
	@Column(name = "contact_phone")
	public String contact_phone;
	
	@Column(name = "seller_name")
	public String seller_name;
	
	@Column(name = "seller_desc")
	public String seller_desc;
	
	@Column(name = "status")
	public int status;
	
	@Column(name = "seller_img")
	public String seller_img;
	@Column(name = "seller_tax_img")
	public String seller_tax_img;
	@Column(name = "seller_licence")
	public String seller_licence;
	@Column(name = "jingdu")
	public double jingdu;
	@Column(name = "weidu")
	public double weidu;
	@Column(name = "regtime")
	public long regtime;
	
	
	public ArrayList<SHANGHUSERVICETAG> tags = new ArrayList<SHANGHUSERVICETAG>();

	/**
	 * Expects the profile under a "seller" key of a non-null dataJson; without it the result is a
	 * fresh instance with default fields rather than null. jingdu and weidu come from optDouble,
	 * which gives NaN, not 0, for a missing key.
	 */
	public static SELLERINFO fromJson(JSONObject dataJson) {
		JSONObject object = dataJson.optJSONObject("seller");
		SELLERINFO tag = new SELLERINFO();
		if (object != null) {
			
			tag.province = object.optString("province");
			
			tag.city = object.optString("city");
			
			tag.seller_licence = object.optString("seller_licence");
			
			tag.seller_desc = object.optString("seller_desc");
			tag.seller_name = object.optString("seller_name");
			
			tag.seller_img = object.optString("seller_img");
			tag.seller_tax_img = object.optString("seller_tax_img");
			
			tag.address = object.optString("address");
			
			tag.contacter = object.optString("contacter");
			tag.contact_phone = object.optString("contact_phone");
			
			tag.district = object.optString("district");
			
			tag.uid = object.optLong("uid");
			
			tag.districtid = object.optLong("districtid");
			
			tag.regtime = object.optLong("regtime");
			
			tag.weidu = object.optDouble("weidu");
			
			tag.jingdu = object.optDouble("jingdu");
			
			
			tag.cityid = object.optLong("cityid");
			
			tag.provinceid = object.optLong("provinceid");
			tag.uid=object.optInt("uid");
			
			// getJONList returns an empty list for a missing array, so tags is never null after
			// parsing.
			tag.tags = SHANGHUSERVICETAG.getJONList(object
					.optJSONArray("service_tag_json"));

		}

		return tag;
	}

	/**
	 * Region names and ids come from cityModel, but jingdu and weidu are copied from
	 * LocationUtil's static longitude and latitude as they stand at call time.
	 */
	public void setAddress(CityChooseModel cityModel) {
		province = cityModel.province.region_name;
		city = cityModel.city.region_name;
		district = cityModel.area.region_name;
		
		cityid= cityModel.city.region_id;
		districtid = cityModel.area.region_id;
		address = cityModel.addressString;
		provinceid = cityModel.province.region_id;
		jingdu = LocationUtil.longitude;
		weidu = LocationUtil.latitude;
	}

	public String getAddress() {
		return address;
	}
	/**
	 * Returns a File only when seller_img is non-null and names a file that exists on this device,
	 * otherwise null; getTaxImg and getLicenceImg apply the same rule to their fields.
	 */
	public File getFaceImg() {
		if (seller_img != null) {
			File file = new File(seller_img);
			if (file.exists()) {
				return file;
			}
		}
		return null;

	}
	public File getTaxImg() {
		if (seller_tax_img != null) {
			File file = new File(seller_tax_img);
			if (file.exists()) {
				return file;
			}
		}
		return null;

	}
	public File getLicenceImg() {
		if (seller_licence != null) {
			File file = new File(seller_licence);
			if (file.exists()) {
				return file;
			}
		}
		return null;

	}

	/**
	 * Each image entry is either an existing File or "", so the map holds mixed value types; names
	 * of province, city and district are not sent, only their ids.
	 */
	public HashMap<String, Object> getParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("seller_name", seller_name);
		
		params.put("contacter", contacter);
		params.put("contact_phone", contact_phone);
		
		params.put("address", address);
		params.put("provinceid", provinceid);
		params.put("cityid", cityid);
		params.put("districtid",districtid);
		params.put("jingdu", jingdu);
		params.put("weidu", weidu);
		
		params.put("seller_licence", getLicenceImg()==null?"":getLicenceImg());
		params.put("seller_tax_img", getTaxImg()==null?"":getTaxImg());
		params.put("seller_img", getFaceImg()==null?"":getFaceImg());
	
		
		params.put("tag", getTag_id());
		return params;
	}

	/**
	 * Joins tag ids with commas, then drops the trailing one: ids 3 and 7 give "3,7"; an empty or
	 * null list gives "".
	 */
	private String getTag_id() {
		StringBuffer sb = new StringBuffer();
		String string = "";
		if (tags != null && tags.size() > 0) {
			for (int i = 0; i < tags.size(); i++) {
				sb.append(tags.get(i).tag_id + ",");
			}
			string = sb.substring(0, sb.length() - 1);
		}
		return string;
	}
	
	/**
	 * The separator "、" is one character, so cutting one character removes it: names A and B give
	 * "A、B".
	 */
	public String getTag_Name() {
		StringBuffer sb = new StringBuffer();
		String str = "";
		if (tags != null && tags.size() > 0) {
			for (int i = 0; i < tags.size(); i++) {
				sb.append(tags.get(i).tag_name + "、");
			}
			str = sb.substring(0, sb.length() - 1);
		}

		return str;
	}

	/**
	 * Joins the map and detail addresses with no separator, so "A" and "B" give "AB".
	 */
	public void setAddress(MyKar_Around_MapActivity.MapData address) {
		this.address = address.str_mapAddr + address.str_detailAddr;
		weidu = address.lat;
		jingdu = address.lon;
	}
	
	/**
	 * False when either coordinate is exactly 0, the default until setAddress or fromJson assigns
	 * it; jingdu 0 with weidu 31.2 gives false.
	 */
	public boolean isLegal(){
		if(jingdu==0||weidu==0){
			return false;
		}
		return true;
	}

}
