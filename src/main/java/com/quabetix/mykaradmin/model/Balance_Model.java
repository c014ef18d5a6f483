/*
 * Every call builds its parameter map and goes through the private send. Its Reader records STATUS
 * from each reply and passes data to read only when ret is 0 and a data object is present; read
 * then picks what to update from the request path. Balance pages carry their page number through,
 * so read can set p, replace or extend balance_list, and recompute hasNext. The bind calls patch
 * bindAccount, and a withdrawal sets order and cash_money.
 */
package com.quabetix.mykaradmin.model;

import android.content.Context;

import com.quabetix.BeeFramework.model.BaseModel;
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
	/**
	 * p is the last page that arrived and ps is the page size sent with every balance request.
	 * hasNext records whether cash_count says the server holds more records.
	 */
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
	/**
	 * Replaced on every reply, failures included. A reply that never arrived gives ret -1 rather
	 * than null.
	 */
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
		getPage(1);
	}

	/**
	 * Appends the next page. p moves on only when that page has arrived, so a failed load-more
	 * asks for the same page again next time.
	 */
	public void getMoreBalance() {
		getPage(p + 1);
	}

	private void getPage(int page) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("p", page);
		params.put("ps", ps);
		// Method 0 asks for a GET. page also travels to read, so p is set from the page this reply
		// answers, not from whichever page was asked for last.
		send(ProtocolConst.BALANCE_GET, params, 0, page);
	}

	/**
	 * Reads the bound bank card and Alipay account (either may be absent) and the seller's mobile.
	 */
	public void getBindInfo() {
		send(ProtocolConst.GETBINDINFO, null, 0, 0);
	}

	public void bindAliPay(String alipay_number, String alipay_name) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("alipay_number", alipay_number);
		params.put("alipay_name", alipay_name);
		// Method 1 asks for a POST. page is 0 because these replies touch no list.
		send(ProtocolConst.BIND_ALIPAY, params, 1, 0);
	}

	public void bindBank(String bank_name, String bank_number, String bank_user_name) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("bank_name", bank_name);
		params.put("bank_number", bank_number);
		params.put("bank_user_name", bank_user_name);
		send(ProtocolConst.BIND_BANK, params, 1, 0);
	}

	/**
	 * Asks for a withdrawal code, sent by SMS to the seller's mobile.
	 */
	public void getVerifyCode() {
		send(ProtocolConst.GET_VERFYCODE, null, 0, 0);
	}

	/**
	 * Withdraws money (the amount as typed) to account, with the code from getVerifyCode. On
	 * success order is the new record, carrying the cash left as its cash_money.
	 */
	public void getMoney(String money, String code, String account) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("money", money);
		params.put("code", code);
		params.put("account", account);
		send(ProtocolConst.GET_MONEY, params, 1, 0);
	}

	/**
	 * Sends a request (method 0 = GET, 1 = POST); a successful reply is read by read() before the
	 * listeners hear of it. page is the balance page asked for.
	 */
	private void send(final String path, Map<String, Object> params, int method, final int page) {
		// path and page are final so the anonymous Reader can use them when the reply arrives.
		send(path, params, method, new Reader() {
			@Override
			public void read(JSONObject jo) throws JSONException {
				// This runs for failures too, so listeners always find a fresh status, even when
				// nothing else changed.
				responStatus = STATUS.fromJson(jo);
				JSONObject dataJson = jo.optJSONObject("data");
				if (responStatus.ret == 0 && dataJson != null) {
					// The call is qualified with Balance_Model.this because, inside the Reader,
					// the name read finds only the Reader's own one-argument method, and the
					// three-argument one would not resolve.
					Balance_Model.this.read(path, dataJson, page);
				}
			}
		});
	}

	private void read(String path, JSONObject dataJson, int page) throws JSONException {
		if (path.equals(ProtocolConst.BALANCE_GET)) {
			JSONArray array = dataJson.optJSONArray("cash_list");
			// The list changes only once data.cash_list is in hand; page 1 replaces it.
			if (array != null) {
				p = page;
				// Each page refreshes cash_money; optString leaves "" if the key is missing.
				cash_money = dataJson.optString("cash_money");
				if (page == 1) {
					balance_list.clear();
				}
				for (int i = 0; i < array.length(); i++) {
					balance_list.add(BALANCE_ORDER.fromJson(array.getJSONObject(i)));
				}
				// Example: with cash_count 23 and ps 20, hasNext is true after page 1 (20 held)
				// and false after page 2 (23 held).
				hasNext = dataJson.optInt("cash_count") > balance_list.size();
			}
		} else if (path.equals(ProtocolConst.GETBINDINFO)) {
			// Replaces the whole object, so both accounts come from this reply.
			bindAccount = BIND_ACOUNT.fromJson(dataJson);
		} else if (path.equals(ProtocolConst.BIND_ALIPAY) && dataJson.has("alipay_info")) {
			// Patches only the Alipay part and leaves a bound bank card in place; the bank branch
			// below likewise keeps the Alipay part.
			bindAccount.ailPay = ALIPAY_INFO.fromJson(dataJson.optJSONObject("alipay_info"));
		} else if (path.equals(ProtocolConst.BIND_BANK) && dataJson.has("bank_info")) {
			bindAccount.bank = BANK_INFO.fromJson(dataJson.optJSONObject("bank_info"));
		} else if (path.equals(ProtocolConst.GET_MONEY) && dataJson.has("order")) {
			order = BALANCE_ORDER.fromJson(dataJson.optJSONObject("order"));
			// Example: with 350.00 before, withdrawing 100 gives a reply cash_money of 250.00.
			// That value is copied onto order so the record shows the cash left after it.
			cash_money = dataJson.optString("cash_money");
			order.cash_money = cash_money;
		}
	}
}
