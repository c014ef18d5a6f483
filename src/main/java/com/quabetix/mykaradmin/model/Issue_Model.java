/*
 * Loads customer issues page by page and sends quotes. getPage serves both the first-page and the
 * load-more calls: it sends p and ps as a GET. Its Reader holds the page it asked for and updates
 * p, orderList and hasNext only when the reply carries an issue_list. robIssue posts a quote and
 * parses nothing.
 */
package com.quabetix.mykaradmin.model;

import android.content.Context;

import com.quabetix.BeeFramework.model.BaseModel;
import com.quabetix.mykaradmin.protocol.MYKAR_ORDER;

import java.util.HashMap;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Customer requests (issues) open for quoting, with paging state like MyKar_Seller_OrderModel: p
 * is the last page loaded, ps the page size, hasNext whether the server holds more. orderList is
 * one list for the model's life (the screen's adapter wraps it) and is filled in place.
 */
public class Issue_Model extends BaseModel {
	public int p = 1;
	public int ps = 20;
	public boolean hasNext = false;
	public ArrayList<MYKAR_ORDER> orderList = new ArrayList<MYKAR_ORDER>();

	public Issue_Model(Context context) {
		super(context);
	}

	/**
	 * Starts over from page 1.
	 */
	public void getUserPublishOrder() {
		getPage(1);
	}

	/**
	 * Appends the next page to orderList. p moves on only when that page has arrived, so a
	 * failed load-more asks for the same page again next time.
	 */
	public void getMoreUserPublishOrder() {
		getPage(p + 1);
	}

	/**
	 * page is final so the Reader can set p to the page this reply answers.
	 */
	private void getPage(final int page) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("p", page);
		params.put("ps", ps);
		// 0 = GET
		send(ProtocolConst.GET_PUBLISHORDER, params, 0, new Reader() {
			@Override
			public void read(JSONObject jo) throws JSONException {
				JSONObject dataJson = jo.optJSONObject("data");
				// Null-safe: a missing data object or a missing issue_list both leave array null.
				JSONArray array = dataJson == null ? null : dataJson.optJSONArray("issue_list");
				// The list changes only once data.issue_list is in hand; page 1 replaces it. A
				// failed reply keeps the old list, and listeners still hear about it.
				if (array != null) {
					p = page;
					if (page == 1) {
						orderList.clear();
					}
					orderList.addAll(MYKAR_ORDER.getIssueList(array));
					// Example: with issue_count 45 and ps 20, the list holds 40 after pages 1 and
					// 2, so hasNext is true; page 3 brings 5 more and makes it false.
					hasNext = dataJson.optInt("issue_count") > orderList.size();
				}
			}
		});
	}

	/**
	 * Quotes price (with an optional description) for the issue. The reply is not parsed here:
	 * listeners read ret and msg from jo.
	 */
	public void robIssue(long issue_id, double price, String desc) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("issue_id", issue_id);
		params.put("price", price);
		// A null desc goes out as an empty string.
		params.put("desc", desc == null ? "" : desc);
		// 1 = POST
		send(ProtocolConst.ROB_ISSUE, params, 1, null);
	}
}
