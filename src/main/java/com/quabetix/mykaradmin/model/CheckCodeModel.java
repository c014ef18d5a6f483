/*
 * Sends the four SMS-code requests, each as a POST of a small map through post. post's Reader
 * records only the reply's STATUS and keeps nothing from data, so listeners decide success from
 * responStatus.ret.
 */
package com.quabetix.mykaradmin.model;

import android.content.Context;

import com.quabetix.BeeFramework.model.BaseModel;
import com.quabetix.mykaradmin.protocol.STATUS;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SMS codes for sign-up and for a password reset: asking for one and checking it. responStatus is
 * set before OnMessageResponse fires; listeners tell the four requests apart by URL suffix.
 */
public class CheckCodeModel extends BaseModel {
	/**
	 * Holds the latest reply of any of the four requests. A reply that never arrived gives ret -1,
	 * not null.
	 */
	public STATUS responStatus;

	public CheckCodeModel(Context context) {
		super(context);
	}

	/**
	 * Asks for a sign-up code for phone (the server refuses a phone already registered).
	 */
	public void getCode(String phone) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", phone);
		post(ProtocolConst.GETCODE, params);
	}

	/**
	 * Asks for a password reset code for phone (the account must exist).
	 */
	public void getForgetCode(String phone) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", phone);
		post(ProtocolConst.PWCODE, params);
	}

	/**
	 * Checks a sign-up code. Note the order: the code comes first, then the phone.
	 */
	public void checkCodeForRegister(String code, String phone) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", phone);
		// The map keys fix which value is the mobile and which is the code, so swapping the
		// arguments at a call site sends each value under the wrong key.
		params.put("code", code);
		post(ProtocolConst.CHECKCODE_REGISTER, params);
	}

	/**
	 * Checks a password reset code. Note the order: the code comes first, then the phone.
	 */
	public void checkCode(String code, String phone) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", phone);
		params.put("code", code);
		post(ProtocolConst.CHECKCODE, params);
	}

	private void post(String url, HashMap<String, Object> params) {
		// Method 1 makes all four requests POSTs.
		send(url, params, 1, new Reader() {
			@Override
			public void read(JSONObject jo) throws JSONException {
				// Set on failures too, so a listener reading ret and msg never sees a stale or
				// null status.
				responStatus = STATUS.fromJson(jo);
			}
		});
	}
}
