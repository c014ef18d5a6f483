/*
 * Loads the seller's orders page by page, fetches one order, checks an order code and confirms an
 * order, all as GET requests. lookupOrder resets the page counter and replaces order_list, and
 * lookupMoreOrder advances the counter and appends to the list. Both then set hasNext by comparing
 * the server's order_count with how many orders are held. Only lookupOrder resets p, so
 * lookupMoreOrder should follow a lookupOrder call that used the same finish value. getOrderDetail
 * and checkCode both write the shared orderDetail field.
 */
package com.quabetix.mykaradmin.model;

import android.content.Context;

import com.external.androidquery.callback.AjaxStatus;
import com.quabetix.BeeFramework.model.BaseModel;
import com.quabetix.BeeFramework.model.BeeCallback;
import com.quabetix.mykaradmin.protocol.MYKAR_ORDER;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyKar_Seller_OrderModel extends BaseModel {
	/**
	 * One-based page number sent as "p"; lookupOrder resets it to 1, and lookupMoreOrder raises it
	 * before each request.
	 */
	public int p = 1;
	/**
	 * Page size sent as "ps" on every list request; it is never changed here.
	 */
	public int ps = 20;
	/**
	 * Stays false until a list reply parses, and is then recomputed after each page.
	 */
	public boolean hasNext = false;
	public ArrayList<MYKAR_ORDER> order_list = new ArrayList<MYKAR_ORDER>();
	public MYKAR_ORDER orderDetail;

	public MyKar_Seller_OrderModel(Context context) {
		super(context);
	}

	public void lookupOrder(int finish) {
		// The reset happens when the request is built, before any reply, so a later
		// lookupMoreOrder asks for page 2.
		p = 1;

		String url = ProtocolConst.ADMIN_ORDER;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				MyKar_Seller_OrderModel.this.callback(url, jo, status);
				try {
					JSONObject dataJson = jo.optJSONObject("data");
					JSONArray arrayJson = dataJson.optJSONArray("order_list");
					order_list.clear();
					for (int i = 0; i < arrayJson.length(); i++) {
						arrayJson.getJSONObject(i);
						MYKAR_ORDER order = MYKAR_ORDER
								.getDataFromJson(arrayJson.optJSONObject(i));
						order_list.add(order);
					}
					// With order_count 45, the first page gives 45 > 20, so true; after the third
					// page the check is 45 > 45, so false.
					hasNext = dataJson.optInt("order_count") > order_list
							.size();
					OnMessageResponse(url, jo, status);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("finish", finish);
		params.put("p", p);
		params.put("ps", ps);
		// 0 = GET
		cb.url(url).type(JSONObject.class).params(params).method(0);
		aq.ajax(cb);

	}

	/**
	 * p rises when the request is built, so it advances even if this page's reply never parses.
	 */
	public void lookupMoreOrder(int finish) {
		String url = ProtocolConst.ADMIN_ORDER;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				MyKar_Seller_OrderModel.this.callback(url, jo, status);
				try {
					JSONObject dataJson = jo.optJSONObject("data");
					JSONArray arrayJson = dataJson.optJSONArray("order_list");
					for (int i = 0; i < arrayJson.length(); i++) {
						arrayJson.getJSONObject(i);
						MYKAR_ORDER order = MYKAR_ORDER
								.getDataFromJson(arrayJson.optJSONObject(i));
						order_list.add(order);
					}
					hasNext = dataJson.optInt("order_count") > order_list
							.size();
					OnMessageResponse(url, jo, status);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("finish", finish);
		params.put("p", ++p);
		params.put("ps", ps);
		cb.url(url).type(JSONObject.class).params(params).method(0);
		aq.ajax(cb);

	}

	public void getOrderDetail(long order_id) {
		// The id becomes a path segment: order 123 gives "admin/order/123".
		String url = ProtocolConst.ADMIN_ORDER + "/" + order_id;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				MyKar_Seller_OrderModel.this.callback(url, jo, status);
				try {
					// A missing reply (no network) throws here and notifies no one.
					orderDetail = MYKAR_ORDER.fromJson(jo);
					OnMessageResponse(url, jo, status);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		cb.url(url).type(JSONObject.class).method(0);
		aq.ajax(cb);

	}

	/**
	 * Sends the code as the "order_code" query parameter; the server's "ret" value decides whether
	 * orderDetail changes.
	 */
	public void checkCode(int order_code) {
		String url = ProtocolConst.ADMIN_ORDER_CHECK;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				MyKar_Seller_OrderModel.this.callback(url, jo, status);
				try {
					// A successful response replaces any earlier orderDetail; a failure holds no order.
					// A missing reply (no network) throws here and notifies no one.
					if (jo.optInt("ret") == 0)
						orderDetail = MYKAR_ORDER.fromJson(jo);
					OnMessageResponse(url, jo, status);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("order_code", order_code);
		cb.url(url).type(JSONObject.class).params(params).method(0);
		aq.ajax(cb);

	}

	public void confirmOrder(long order_id) {
		// The id is appended with no separator because the constant already ends with "/": order
		// 123 gives "admin/order/confirm/123".
		String url = ProtocolConst.ADMIN_ORDER_SURE + order_id;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				MyKar_Seller_OrderModel.this.callback(url, jo, status);
				try {
					// Nothing is parsed here, so the listener has to read the raw reply itself.
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		cb.url(url).type(JSONObject.class).method(0);
		aq.ajax(cb);

	}
}
