/*
 * Reads and submits the seller's profile. getUserInfo sends a GET to GETEXA and replaces info with
 * the parsed data. updateInfo posts the params of the SELLERINFO it is given to EXA. Both requests
 * show a new ProgressDialog through aq.progress, and both store the latest reply status in
 * responStatus.
 */
package com.quabetix.mykaradmin.model;

import android.app.ProgressDialog;
import android.content.Context;

import com.external.activeandroid.query.Select;
import com.external.androidquery.callback.AjaxStatus;
import com.quabetix.BeeFramework.model.BaseModel;
import com.quabetix.BeeFramework.model.BeeCallback;
import com.quabetix.mykaradmin.protocol.SELLERINFO;
import com.quabetix.mykaradmin.protocol.STATUS;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SellerInfoModel extends BaseModel {
	public STATUS responStatus;
	/**
	 * Starts as an empty object, so it is not null before the first fetch.
	 */
	public SELLERINFO info = new SELLERINFO();

	public SellerInfoModel(Context context) {
		super(context);
	}

	/**
	 * Takes the first stored SELLERINFO row through an ActiveAndroid Select, and falls back to a
	 * new empty object so that info is not left null.
	 */
	private void readCache() {
		info = new Select().from(SELLERINFO.class).executeSingle();
		if (info == null) {
			info = new SELLERINFO();
		}

	}

	/**
	 * The parameter hides the field: the posted values come from the argument, and the field info
	 * is not changed by this call.
	 */
	public void updateInfo(SELLERINFO info) {
		String url = ProtocolConst.EXA;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				SellerInfoModel.this.callback(url, jo, status);
				try {
					responStatus = STATUS.fromJson(jo);
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		HashMap<String, Object> params = info.getParams();
		// 1 = POST
		cb.url(url).type(JSONObject.class).params(params).method(1);
		// A fresh dialog is built from mContext on each call.
		ProgressDialog pd = new ProgressDialog(mContext);
		pd.setMessage("请稍后...");
		aq.progress(pd).ajax(cb);
	}

	public void getUserInfo() {
		String url = ProtocolConst.GETEXA;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				SellerInfoModel.this.callback(url, jo, status);
				try {
					responStatus = STATUS.fromJson(jo);
					JSONObject dataJson = jo.optJSONObject("data");
					// Replaces info with the server copy taken from data. A missing reply (no
					// network) throws before that and notifies no one.
					info = SELLERINFO.fromJson(dataJson);
					OnMessageResponse(url, jo, status);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// 0 = GET
		cb.url(url).type(JSONObject.class).method(0);
		ProgressDialog pd = new ProgressDialog(mContext);
		pd.setMessage("请稍后...");
		aq.progress(pd).ajax(cb);
	}

}
