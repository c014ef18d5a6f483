/*
 * Turns a JSON order record into a BALANCE_ORDER. getDataFromJson copies the scalar fields, and
 * fromJson calls it and then fills order_goods_list from the goods_name array through
 * SHANGHUDETAIL_GOODS.fromJson.
 */
package com.quabetix.mykaradmin.protocol;

import com.external.activeandroid.Model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BALANCE_ORDER extends Model implements Serializable
{
	public int id;
	public int category;
	public int seller_id;
	public int status;
	public long add_time;
	public long order_id;

	/**
	 * Amounts stay as the strings the JSON holds and are not parsed into numbers; a missing key
	 * gives an empty string.
	 */
	public String money;
	public String paid_amount;
	public String discount_amount;
	public String cash_money;
	public ArrayList<SHANGHUDETAIL_GOODS> order_goods_list = new ArrayList<SHANGHUDETAIL_GOODS>();

	/**
	 * Fills only scalar fields and leaves order_goods_list empty; a missing or non-numeric key
	 * gives 0 for the ints and longs.
	 */
	public static BALANCE_ORDER getDataFromJson(JSONObject order_infoJsonObject){
		BALANCE_ORDER tag = new BALANCE_ORDER();
		tag.id = order_infoJsonObject.optInt("id");
		tag.category = order_infoJsonObject.optInt("category");
		tag.seller_id = order_infoJsonObject.optInt("seller_id");
		tag.status = order_infoJsonObject.optInt("status");
		tag.add_time = order_infoJsonObject.optLong("add_time");
		tag.order_id = order_infoJsonObject.optLong("order_id");
		tag.money = order_infoJsonObject.optString("money");
		tag.paid_amount = order_infoJsonObject.optString("paid_amount");
		tag.discount_amount = order_infoJsonObject.optString("discount_amount");
		tag.cash_money = order_infoJsonObject.optString("cash_money");
		return tag;

	}
	public static BALANCE_ORDER fromJson(JSONObject jo) 
	{
		BALANCE_ORDER tag = getDataFromJson(jo);
		// A missing or non-array goods_name leaves the list empty. Elements are appended
		// unconditionally in array order, so list index i matches array index i.
		JSONArray goods_nameJsonArray = jo.optJSONArray("goods_name");
		if(goods_nameJsonArray !=null)
		{
			for(int i=0; i<goods_nameJsonArray.length(); i++){
				JSONObject jsonData = goods_nameJsonArray.optJSONObject(i);
				SHANGHUDETAIL_GOODS item = SHANGHUDETAIL_GOODS.fromJson(jsonData);
				tag.order_goods_list.add(item);
			}
		}
		return tag;
	}
}
