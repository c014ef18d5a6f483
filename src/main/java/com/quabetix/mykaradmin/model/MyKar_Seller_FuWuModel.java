/*
 * Manages the seller's service goods through four requests: fetch the list, edit an item, add an
 * item and take an item down. Each method builds a BeeCallback, sets the URL, reply type and HTTP
 * method, and sends it with aq.ajax. When the reply arrives, the base-class callback runs first.
 * reStatus is then parsed from the reply, and OnMessageResponse is called last. update and
 * addGoods post the same field map from getParams. reStatus and good_list are public and shared,
 * and each reply that parses overwrites them.
 */
package com.quabetix.mykaradmin.model;

import android.content.Context;

import com.external.androidquery.callback.AjaxStatus;
import com.quabetix.BeeFramework.model.BaseModel;
import com.quabetix.BeeFramework.model.BeeCallback;
import com.quabetix.mykaradmin.protocol.SHANGHUDETAIL_GOODS;
import com.quabetix.mykaradmin.protocol.STATUS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyKar_Seller_FuWuModel extends BaseModel {
	/**
	 * Status of the latest reply that parsed, from any of the four requests, so read it inside the
	 * listener for the request in question.
	 */
	public STATUS reStatus;
	/**
	 * Only getGoods fills this list; editing, adding or taking down an item leaves it as it was
	 * until getGoods runs again.
	 */
	public ArrayList<SHANGHUDETAIL_GOODS> good_list = new ArrayList<SHANGHUDETAIL_GOODS>();

	public MyKar_Seller_FuWuModel(Context context) {
		super(context);

	}

	/**
	 * Sends a GET with no parameters, so which goods come back depends on the server session
	 * alone.
	 */
	public void getGoods() {
		String url = ProtocolConst.ADMIN_FUWU;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				// This runs for every reply, including a missing one, before any parsing is tried.
				MyKar_Seller_FuWuModel.this.callback(url, jo, status);
				try {
					reStatus = STATUS.fromJson(jo);
					JSONObject dataJson = jo.optJSONObject("data");
					JSONArray array = dataJson.optJSONArray("goods");
					// data.goods replaces good_list, entry by entry in server order.
					good_list.clear();
					for (int i = 0; i < array.length(); i++) {
						SHANGHUDETAIL_GOODS goods = SHANGHUDETAIL_GOODS
								.fromJson(array.getJSONObject(i));
						good_list.add(goods);
					}
					// Listeners are notified only after the whole array has parsed. A reply
					// that is missing (no network), has no data.goods or does not parse skips
					// this call.
					OnMessageResponse(url, jo, status);

				} catch (Exception e) {
					// Parsing stops at the first bad entry, and the list keeps what was added
					// before it: if entry three fails, good_list holds entries one and two.
					e.printStackTrace();
				}
			}
		};
		// 0 = GET
		cb.url(url).type(JSONObject.class).method(0);
		aq.ajax(cb);

	}

	/**
	 * Posts to the edit endpoint. When goods_id is 0 the id is left out, so the request differs
	 * from addGoods only in its URL.
	 */
	public void update(SHANGHUDETAIL_GOODS goods) {
		String url = ProtocolConst.ADMIN_FUWU_UP;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				MyKar_Seller_FuWuModel.this.callback(url, jo, status);
				try {
					reStatus = STATUS.fromJson(jo);
					OnMessageResponse(url, jo, status);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Map<String, Object> params = getParams(goods);
		// 1 = POST
		cb.url(url).type(JSONObject.class).params(params)
				.method(1);
		aq.ajax(cb);

	}

	/**
	 * Builds a fresh map on each call and treats goods_id 0 as "no id": an item with id 0 gives
	 * seven keys, and one with id 15 gives eight.
	 */
	private Map<String, Object> getParams(SHANGHUDETAIL_GOODS goods) {
		Map<String, Object> param = new HashMap<String, Object>();
		if (goods.goods_id != 0) {
			param.put("goods_id", goods.goods_id);
		}

		// These seven fields are always sent, whatever their values.
		param.put("goods_name", goods.goods_name);
		param.put("goods_price", goods.goods_price);
		param.put("goods_brief", goods.goods_brief);
		param.put("original_price", goods.original_price);
		param.put("server_time", goods.server_time);
		param.put("status", goods.status);
		param.put("category", goods.category);
		return param;
	}

	/**
	 * Posts the same map as update to the add endpoint; the reply is not parsed into good_list.
	 */
	public void addGoods(SHANGHUDETAIL_GOODS goods) {
		String url = ProtocolConst.ADMIN_FUWU_ADD;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				MyKar_Seller_FuWuModel.this.callback(url, jo, status);
				try {
					reStatus = STATUS.fromJson(jo);
					OnMessageResponse(url, jo, status);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Map<String, Object> params = getParams(goods);
		cb.url(url).type(JSONObject.class).params(params)
				.method(1);
		aq.ajax(cb);

	}

	/**
	 * Posts only goods_id to the take-down endpoint; the empty catch drops any failure silently,
	 * without even a stack trace.
	 */
	public void deleteFuwu(long goods_id) {
		String url = ProtocolConst.DELETEFUWU;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				MyKar_Seller_FuWuModel.this.callback(url, jo, status);
				try {
					reStatus = STATUS.fromJson(jo);
					OnMessageResponse(url, jo, status);

				} catch (Exception e) {
				}
			}
		};
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("goods_id", goods_id);
		cb.url(url).type(JSONObject.class).params(params)
				.method(1);
		aq.ajax(cb);
	}
}
