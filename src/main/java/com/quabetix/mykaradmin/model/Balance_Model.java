package com.quabetix.mykaradmin.model;

import android.content.Context;

import com.external.androidquery.callback.AjaxStatus;
import com.quabetix.BeeFramework.model.BaseModel;
import com.quabetix.BeeFramework.model.BeeCallback;
import com.quabetix.mykaradmin.protocol.ALIPAY_INFO;
import com.quabetix.mykaradmin.protocol.BALANCE_ORDER;
import com.quabetix.mykaradmin.protocol.BANK_INFO;
import com.quabetix.mykaradmin.protocol.BIND_ACOUNT;
import com.quabetix.mykaradmin.protocol.STATUS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The seller's cash: balance and its records (paged like MyKar_Seller_OrderModel), the bound
 * payout accounts, and withdrawals. responStatus and the parsed fields are set on every reply
 * before OnMessageResponse fires. balance_list is one list for the model's life (the screen's
 * adapter wraps it) and is filled in place.
 */
public class Balance_Model extends BaseModel {
	public int p = 1;
	public int ps = 20;
	public boolean hasNext = false;
	/**
	 * The current cash as the server writes it, e.g. "350.00".
	 */
	public String cash_money;
	public ArrayList<BALANCE_ORDER> balance_list = new ArrayList<BALANCE_ORDER>();
	/**
	 * Never null; ailPay and bank stay null until bound.
	 */
	public BIND_ACOUNT bindAccount = new BIND_ACOUNT();
	public STATUS responStatus;
	/**
	 * The record of the last successful withdrawal; its cash_money is the cash left after it.
	 */
	public BALANCE_ORDER order;

	public Balance_Model(Context context) {
		super(context);
	}

	/**
	 * Starts over from page 1.
	 */
	public void getBalance() {
		String url = ProtocolConst.BALANCE_GET;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				Balance_Model.this.callback(url, jo, status);
				// No reply at all: the base callback has already told the user.
				if (jo == null) {
					return;
				}
				try {
					responStatus = STATUS.fromJson(jo);
					JSONObject dataJson = jo.optJSONObject("data");
					JSONArray array = dataJson == null ? null : dataJson.optJSONArray("cash_list");
					// The list is cleared only once data.cash_list is in hand.
					if (array != null) {
						p = 1;
						cash_money = dataJson.optString("cash_money");
						balance_list.clear();
						for (int i = 0; i < array.length(); i++) {
							balance_list.add(BALANCE_ORDER.fromJson(array.getJSONObject(i)));
						}
						hasNext = dataJson.optInt("cash_count") > balance_list.size();
					}
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("p", 1);
		params.put("ps", ps);
		// 0 = GET
		cb.url(url).type(JSONObject.class).params(params).method(0);
		aq.ajax(cb);
	}

	/**
	 * Appends the next page. p moves on only when that page has arrived, so a failed load-more
	 * asks for the same page again next time.
	 */
	public void getMoreBalance() {
		final int page = p + 1;
		String url = ProtocolConst.BALANCE_GET;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				Balance_Model.this.callback(url, jo, status);
				if (jo == null) {
					return;
				}
				try {
					responStatus = STATUS.fromJson(jo);
					JSONObject dataJson = jo.optJSONObject("data");
					JSONArray array = dataJson == null ? null : dataJson.optJSONArray("cash_list");
					if (array != null) {
						p = page;
						cash_money = dataJson.optString("cash_money");
						for (int i = 0; i < array.length(); i++) {
							balance_list.add(BALANCE_ORDER.fromJson(array.getJSONObject(i)));
						}
						hasNext = dataJson.optInt("cash_count") > balance_list.size();
					}
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("p", page);
		params.put("ps", ps);
		cb.url(url).type(JSONObject.class).params(params).method(0);
		aq.ajax(cb);
	}

	/**
	 * Reads the bound bank card and Alipay account (either may be absent) and the seller's mobile.
	 */
	public void getBindInfo() {
		String url = ProtocolConst.GETBINDINFO;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				Balance_Model.this.callback(url, jo, status);
				if (jo == null) {
					return;
				}
				try {
					responStatus = STATUS.fromJson(jo);
					JSONObject dataJson = jo.optJSONObject("data");
					if (responStatus.ret == 0 && dataJson != null) {
						bindAccount = BIND_ACOUNT.fromJson(dataJson);
					}
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		cb.url(url).type(JSONObject.class).method(0);
		aq.ajax(cb);
	}

	public void bindAliPay(String alipay_number, String alipay_name) {
		String url = ProtocolConst.BIND_ALIPAY;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				Balance_Model.this.callback(url, jo, status);
				if (jo == null) {
					return;
				}
				try {
					responStatus = STATUS.fromJson(jo);
					JSONObject dataJson = jo.optJSONObject("data");
					JSONObject alipayJson = dataJson == null ? null : dataJson.optJSONObject("alipay_info");
					if (responStatus.ret == 0 && alipayJson != null) {
						bindAccount.ailPay = ALIPAY_INFO.fromJson(alipayJson);
					}
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("alipay_number", alipay_number);
		params.put("alipay_name", alipay_name);
		// 1 = POST
		cb.url(url).type(JSONObject.class).params(params).method(1);
		aq.ajax(cb);
	}

	public void bindBank(String bank_name, String bank_number, String bank_user_name) {
		String url = ProtocolConst.BIND_BANK;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				Balance_Model.this.callback(url, jo, status);
				if (jo == null) {
					return;
				}
				try {
					responStatus = STATUS.fromJson(jo);
					JSONObject dataJson = jo.optJSONObject("data");
					JSONObject bankJson = dataJson == null ? null : dataJson.optJSONObject("bank_info");
					if (responStatus.ret == 0 && bankJson != null) {
						bindAccount.bank = BANK_INFO.fromJson(bankJson);
					}
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("bank_name", bank_name);
		params.put("bank_number", bank_number);
		params.put("bank_user_name", bank_user_name);
		cb.url(url).type(JSONObject.class).params(params).method(1);
		aq.ajax(cb);
	}

	/**
	 * Asks for a withdrawal code, sent by SMS to the seller's mobile.
	 */
	public void getVerifyCode() {
		String url = ProtocolConst.GET_VERFYCODE;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				Balance_Model.this.callback(url, jo, status);
				if (jo == null) {
					return;
				}
				try {
					responStatus = STATUS.fromJson(jo);
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		cb.url(url).type(JSONObject.class).method(0);
		aq.ajax(cb);
	}

	/**
	 * Withdraws money (the amount as typed) to account, with the code from getVerifyCode. On
	 * success order is the new record, carrying the cash left as its cash_money.
	 */
	public void getMoney(String money, String code, String account) {
		String url = ProtocolConst.GET_MONEY;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				Balance_Model.this.callback(url, jo, status);
				if (jo == null) {
					return;
				}
				try {
					responStatus = STATUS.fromJson(jo);
					JSONObject dataJson = jo.optJSONObject("data");
					JSONObject orderJson = dataJson == null ? null : dataJson.optJSONObject("order");
					if (responStatus.ret == 0 && orderJson != null) {
						order = BALANCE_ORDER.fromJson(orderJson);
						cash_money = dataJson.optString("cash_money");
						order.cash_money = cash_money;
					}
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("money", money);
		params.put("code", code);
		params.put("account", account);
		cb.url(url).type(JSONObject.class).params(params).method(1);
		aq.ajax(cb);
	}
}
