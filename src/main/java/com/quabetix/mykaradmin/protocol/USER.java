/*
 * Holds a user profile parsed from a server response envelope, together with per-user totals, and
 * builds a smaller JSON object for sending profile and device details. fromJson unwraps
 * data.user_info through getItemFromJSON and then adds the totals from data. toJson writes only a
 * subset of the fields, plus version, which no parser here sets.
 */
package com.quabetix.mykaradmin.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "USER")
public class USER extends Model {
	/**
	 * cash_sum, favorite_count, need_login and order_count come from the data object, not from
	 * user_info.
	 */
	public double cash_sum;
	public int favorite_count;
	public int need_login;
	public int order_count;
	public int gid;
	public double jingdu;
	public long lastvisit;
	public long regtime;
	public double weidu;
	public String auto_nation;
	public String auto_city;
	public String avatar_small;
	public String username;
	public String regip;
	public String province;
	public String gender;
	public String district;
	public String signature;
	public String os;
	public String nickname;
	public String vendor;
	public String auto_district;
	public String osver;
	public String lastip;
	public String avater;
	public String pushtoken;
	public String nation;
	public String avatar_big;
	public String city;
	public String auto_province;
	public String email;
	public String password;
	public String salt;
	public String device;
	public String mobile;
	public int uid;//这里放置的是user_id

	/**
	 * Expects {"data":{"user_info":{...},"order_count":3,...}}, and returns null when json or data
	 * is absent.
	 */
	public static USER fromJson(JSONObject json) throws JSONException {
		USER localItem = null;
		if (json != null) {
			JSONObject data = json.optJSONObject("data");
			if (data != null) {
				JSONObject user = data.optJSONObject("user_info");
				// getItemFromJSON never returns null, so the counters below can be set even
				// without user_info; in that case the profile fields keep their Java defaults.
				localItem = getItemFromJSON(user);
				localItem.order_count = data.optInt("order_count");
				localItem.favorite_count = data.optInt("favorite_count");
				localItem.cash_sum = data.optDouble("cash_sum");
				localItem.need_login = data.optInt("need_login");
			}
		}
		return localItem;
	}
	

	/**
	 * A null argument gives a USER with zero numbers and null strings, while keys missing from a
	 * non-null argument become 0, "" or NaN.
	 */
	public static USER getItemFromJSON(JSONObject json) {
		USER localItem = new USER();
		if (json != null) {
			localItem.uid = json.optInt("uid");
			localItem.gid = json.optInt("gid");
			// Both timestamps are read as int and then widened to long.
			localItem.regtime = json.optInt("regtime");
			localItem.lastvisit = json.optInt("lastvisit");
			// Missing coordinates become NaN.
			localItem.jingdu = json.optDouble("jingdu");
			localItem.weidu = json.optDouble("weidu");
			localItem.auto_nation = json.optString("auto_nation");
			localItem.password = json.optString("password");
			localItem.auto_city = json.optString("auto_city");
			localItem.avatar_small = json.optString("avatar_small");
			localItem.username = json.optString("username");
			localItem.regip = json.optString("regip");
			localItem.province = json.optString("province");
			localItem.gender = json.optString("gender");
			localItem.district = json.optString("district");
			localItem.signature = json.optString("signature");
			localItem.os = json.optString("os");
			localItem.nickname = json.optString("nickname");
			localItem.vendor = json.optString("vendor");
			localItem.auto_district = json.optString("auto_district");
			localItem.osver = json.optString("osver");
			localItem.lastip = json.optString("lastip");
			localItem.avater = json.optString("avater");
			localItem.pushtoken = json.optString("pushtoken");
			localItem.nation = json.optString("nation");
			localItem.avatar_big = json.optString("avatar_big");
			localItem.auto_province = json.optString("auto_province");
			localItem.email = json.optString("email");
			localItem.device = json.optString("device");
			localItem.salt = json.optString("salt");
			localItem.mobile = json.optString("mobile");
			localItem.city = json.optString("city");
		}
		return localItem;
	}

	/**
	 * Omits uid, gid, email, password, salt and the counters; a null string value removes its key
	 * instead of storing null.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("nickname", this.nickname);
		localItemObject.put("mobile", this.mobile);
		localItemObject.put("signature", this.signature);
		localItemObject.put("nation", this.nation);
		localItemObject.put("province", this.province);
		localItemObject.put("city", this.city);
		localItemObject.put("district", this.district);
		// Written under auto_country, while getItemFromJSON reads auto_nation, so the key names
		// differ between the two directions.
		localItemObject.put("auto_country", this.auto_nation);
		localItemObject.put("auto_province", this.auto_province);
		localItemObject.put("auto_city", this.auto_city);
		localItemObject.put("auto_district", this.auto_district);
		// put throws JSONException if jingdu or weidu is NaN, which is the result when the parsed
		// JSON lacked them.
		localItemObject.put("jingdu", this.jingdu);
		localItemObject.put("weidu", this.weidu);
		// version is not filled by either parser, so it stays null and is left out unless a caller
		// assigns it.
		localItemObject.put("version", this.version);
		localItemObject.put("vendor", this.vendor);
		localItemObject.put("os", this.os);
		localItemObject.put("osver", this.osver);
		localItemObject.put("device", this.device);
		localItemObject.put("pushtoken", this.pushtoken);
		return localItemObject;
	}
	public String version;
	
}
