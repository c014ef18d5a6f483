/*
 * Represents one goods or service line, either in a seller's catalogue or inside an order, built
 * from JSON by fromJson and written back by toJson. Missing keys give 0 or "", and prices stay as
 * strings.
 */
package com.quabetix.mykaradmin.protocol;

import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "SHANGHUDETAIL_GOODS")
public class SHANGHUDETAIL_GOODS implements Serializable {

	@Column(name = "status")
	public int status;	

	@Column(name = "goods_id")
	public int goods_id;		

	@Column(name = "goods_name")
	public String goods_name;	
	
	@Column(name = "goods_brief")
	public String goods_brief;	

	@Column(name = "goods_price")
	public String goods_price;			
	
	public int id;		
	
	public int category;	

	public long server_time;	//开始服务时间

	public int order_id;		//订单号

	public int goods_num;	

	public int total;

	public String original_price;

	/**
	 * Requires a non-null object; every value is read directly from it.
	 */
	public static SHANGHUDETAIL_GOODS fromJson(JSONObject object) {

		SHANGHUDETAIL_GOODS tag = new SHANGHUDETAIL_GOODS();

		tag.status = object.optInt("status");

		tag.goods_id = object.optInt("goods_id");

		tag.category = object.optInt("category");

		tag.total = object.optInt("total");

		tag.goods_name = object.optString("goods_name");

		tag.goods_brief = object.optString("goods_brief");

		tag.goods_price = object.optString("goods_price");

		tag.original_price = object.optString("original_price");

		tag.order_id = object.optInt("order_id");

		tag.id = object.optInt("id");

		tag.goods_num = object.optInt("goods_num");
		
		tag.server_time = object.optLong("server_time");
		
		return tag;
	}

	/**
	 * Writes only status, goods_id, goods_name, goods_brief and goods_price, so passing the result
	 * back to fromJson gives 0 or "" for id, category, total, order_id, goods_num, server_time and
	 * original_price.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray localItemArray = new JSONArray();

		localItemObject.put("status", status);
		localItemObject.put("goods_id", goods_id);
		localItemObject.put("goods_name", goods_name);
		localItemObject.put("goods_brief", goods_brief);
		localItemObject.put("goods_price", goods_price);

		return localItemObject;
	}

}
