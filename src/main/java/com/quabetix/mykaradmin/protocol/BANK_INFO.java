/*
 * Holds a bank account's bank name, account number and holder name, copied from JSON by fromJson
 * and built by BIND_ACOUNT from bank_info; a missing key gives an empty string.
 */
package com.quabetix.mykaradmin.protocol;

import com.external.activeandroid.Model;

import java.io.Serializable;

import org.json.JSONObject;

public class BANK_INFO extends Model implements Serializable 
{
	public String bank_name;
	public String bank_number;
	public String bank_user_name;
	public static BANK_INFO fromJson(JSONObject jo) 
	{
		BANK_INFO tag = new BANK_INFO();
		tag.bank_name = jo.optString("bank_name");
		tag.bank_number = jo.optString("bank_number");
		tag.bank_user_name = jo.optString("bank_user_name");

		return tag;
	}
}
