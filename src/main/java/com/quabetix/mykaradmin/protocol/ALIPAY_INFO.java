/*
 * Holds an Alipay account's name and number, copied from JSON by fromJson; BIND_ACOUNT builds one
 * from its alipay_info object.
 */
package com.quabetix.mykaradmin.protocol;

import com.external.activeandroid.Model;

import java.io.Serializable;

import org.json.JSONObject;

public class ALIPAY_INFO extends Model implements Serializable 
{
	public String alipay_name;
	public String alipay_number;
	
	public static ALIPAY_INFO fromJson(JSONObject jo) 
	{
		ALIPAY_INFO tag = new ALIPAY_INFO();
		tag.alipay_name = jo.optString("alipay_name");
		tag.alipay_number = jo.optString("alipay_number");
		return tag;
	}
}
