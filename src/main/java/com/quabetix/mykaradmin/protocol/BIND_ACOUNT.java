/*
 * Gathers the Alipay and bank accounts and the main mobile number from one JSON object, handing
 * each nested object to ALIPAY_INFO.fromJson or BANK_INFO.fromJson.
 */
package com.quabetix.mykaradmin.protocol;

import com.external.activeandroid.Model;

import java.io.Serializable;

import org.json.JSONObject;

public class BIND_ACOUNT extends Model implements Serializable 
{
	public ALIPAY_INFO ailPay = null;
	public BANK_INFO bank = null;
	public String main_mobile;
	
	
	public static BIND_ACOUNT fromJson(JSONObject jo) 
	{
		JSONObject jsonAlipay =  jo.optJSONObject("alipay_info");
		JSONObject jsonBank =  jo.optJSONObject("bank_info");
		BIND_ACOUNT tag = new BIND_ACOUNT();
		// A missing or non-object alipay_info or bank_info leaves that field null, so callers must
		// check ailPay and bank before use.
		if(jsonAlipay != null)
			tag.ailPay = ALIPAY_INFO.fromJson(jsonAlipay);
		
		if(jsonBank != null)
		  tag.bank = BANK_INFO.fromJson(jsonBank);
		tag.main_mobile = jo.optString("main_mobile");
		
		return tag;
	}
	
}
