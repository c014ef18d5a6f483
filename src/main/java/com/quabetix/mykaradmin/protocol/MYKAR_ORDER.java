/*
 * Turns order replies from the server into order records: getDataFromJson copies one flat order
 * object field by field, fromJson unwraps a single-order reply and attaches its goods, and
 * getIssueList maps a JSON array of order objects to a list. All parsing uses the org.json opt
 * getters, so a missing key never throws but leaves "" in a String field and 0 in a numeric one.
 * Money values such as pay_amount, order_amount and quote_price are kept as the received strings,
 * with no numeric parsing.
 */
package com.quabetix.mykaradmin.protocol;

import com.external.activeandroid.Model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MYKAR_ORDER extends Model implements Serializable {

	public String goods_price;

	public String goods_name;

	public String district;

	public String quote_desc;
	public String desc;
	public int districtid;
	public int quote_num;
	public long quote_id;
	public long issue_id;
	public String province;
	public String seller_name;
	public String pay_amount;
	public String nickname;
	public String avatar;
	public String discount_amount;
	public String order_amount;
	public String pay_type;
	public String paid_amount;
	public String mobile;
	public String pay_tran_id;
	public long order_id;
	public long add_time;
	public int goods_num;
	public int seller_id;
	public int uid;
	public long paid_time;
	public long appointment_time;
	public String order_desc;
	public String car_name;
	public String seller_img;
	public String series_name;
	public String brand_img;
	public String brand_name;
	public int car_id;
	public int pay_status;
	public int is_comment;
	public int brand_id;
	public int series_id;
	public int order_status;
	public String quote_price;
	public int is_quote;

	/**
	 * Starts empty on every instance and only fromJson fills it, one entry per element of
	 * "order_goods", so records built by getDataFromJson or getIssueList carry no goods.
	 */
	public ArrayList<SHANGHUDETAIL_GOODS> order_goods_list = new ArrayList<SHANGHUDETAIL_GOODS>();

	/**
	 * Requires a non-null object, since every field is read from it directly; it reads only this
	 * flat level and never looks at nested goods. Time values such as add_time, paid_time and
	 * appointment_time are copied as received longs with no conversion.
	 */
	public static MYKAR_ORDER getDataFromJson(JSONObject order_infoJsonObject) {
		MYKAR_ORDER tag = new MYKAR_ORDER();
		tag.goods_price = order_infoJsonObject.optString("goods_price");

		tag.goods_name = order_infoJsonObject.optString("goods_name");

		tag.district = order_infoJsonObject.optString("district");

		tag.quote_desc = order_infoJsonObject.optString("quote_desc");

		tag.desc = order_infoJsonObject.optString("desc");

		tag.districtid = order_infoJsonObject.optInt("districtid");

		tag.quote_num = order_infoJsonObject.optInt("quote_num");

		tag.quote_id = order_infoJsonObject.optLong("quote_id");

		tag.issue_id = order_infoJsonObject.optLong("issue_id");

		tag.province = order_infoJsonObject.optString("province");

		tag.seller_name = order_infoJsonObject.optString("seller_name");

		tag.pay_amount = order_infoJsonObject.optString("pay_amount");

		tag.nickname = order_infoJsonObject.optString("nickname");

		tag.avatar = order_infoJsonObject.optString("avatar");

		tag.discount_amount = order_infoJsonObject
				.optString("discount_amount");

		tag.order_amount = order_infoJsonObject.optString("order_amount");

		tag.pay_type = order_infoJsonObject.optString("pay_type");

		tag.paid_amount = order_infoJsonObject.optString("paid_amount");

		tag.mobile = order_infoJsonObject.optString("mobile");

		tag.pay_tran_id = order_infoJsonObject.optString("pay_tran_id");

		// order_id, quote_id and issue_id are read with optLong, while seller_id, uid and car_id
		// go through optInt.
		tag.order_id = order_infoJsonObject.optLong("order_id");

		tag.add_time = order_infoJsonObject.optLong("add_time");

		tag.goods_num = order_infoJsonObject.optInt("goods_num");

		tag.seller_id = order_infoJsonObject.optInt("seller_id");

		tag.uid = order_infoJsonObject.optInt("uid");

		tag.paid_time = order_infoJsonObject.optLong("paid_time");

		tag.appointment_time = order_infoJsonObject
				.optLong("appointment_time");

		tag.order_desc = order_infoJsonObject.optString("order_desc");

		tag.car_name = order_infoJsonObject.optString("car_name");

		tag.seller_img = order_infoJsonObject.optString("seller_img");

		tag.series_name = order_infoJsonObject.optString("series_name");

		tag.brand_img = order_infoJsonObject.optString("brand_img");

		tag.brand_name = order_infoJsonObject.optString("brand_name");

		tag.car_id = order_infoJsonObject.optInt("car_id");

		tag.pay_status = order_infoJsonObject.optInt("pay_status");

		tag.is_comment = order_infoJsonObject.optInt("is_comment");

		tag.brand_id = order_infoJsonObject.optInt("brand_id");

		tag.series_id = order_infoJsonObject.optInt("series_id");

		tag.order_status = order_infoJsonObject.optInt("order_status");

		tag.quote_price = order_infoJsonObject.optString("quote_price");
		tag.is_quote = order_infoJsonObject.optInt("is_quote");
		return tag;
	}

	/**
	 * Expects {"data": {"order_info": {...}, "order_goods": [...]}}. Goods are appended in array
	 * order. If "order_goods" is absent, the goods list stays empty; without an "order_info" (an
	 * error reply) there is no order and null is returned.
	 */
	public static MYKAR_ORDER fromJson(JSONObject object) {
		JSONObject dataJsonObject = object.optJSONObject("data");
		JSONObject order_infoJsonObject = null;
		JSONArray jsonArray = null;

		if (dataJsonObject != null) {
			order_infoJsonObject = dataJsonObject.optJSONObject("order_info");
			jsonArray = dataJsonObject.optJSONArray("order_goods");
		}
		if (order_infoJsonObject == null) {
			return null;
		}
		// The order fields come only from "order_info"; the goods come from its sibling
		// "order_goods" array, not from inside order_info.
		MYKAR_ORDER tag = getDataFromJson(order_infoJsonObject);

		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				// Each element must be a JSON object: optJSONObject yields null for any other
				// value, and SHANGHUDETAIL_GOODS.fromJson reads from its argument directly.
				JSONObject jsonData = jsonArray.optJSONObject(i);
				SHANGHUDETAIL_GOODS item = SHANGHUDETAIL_GOODS
						.fromJson(jsonData);
				tag.order_goods_list.add(item);
			}
		}
		return tag;
	}

	/**
	 * Returns an empty list, never null, when array is null or empty; otherwise one record per
	 * element in array order, each with an empty goods list. As in fromJson, every element must be
	 * a JSON object. Example: an array of three order objects gives a list of size 3.
	 */
	public static ArrayList<MYKAR_ORDER> getIssueList(JSONArray array) {
		ArrayList<MYKAR_ORDER> issueList = new ArrayList<MYKAR_ORDER>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				MYKAR_ORDER tag = getDataFromJson(array
						.optJSONObject(i));
				issueList.add(tag);
			}
		}
		return issueList;
	}

}
