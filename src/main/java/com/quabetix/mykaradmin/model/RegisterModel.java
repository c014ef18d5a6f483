/*
 * Posts sign-up and password reset through one helper. Both build the same map and record only the
 * reply's STATUS in responseStatus, where listeners read ret and msg.
 */
package com.quabetix.mykaradmin.model;

import android.content.Context;

import com.quabetix.BeeFramework.model.BaseModel;
import com.quabetix.mykaradmin.protocol.STATUS;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up and password reset, both sent with the SMS code checked on the screen before.
 * responseStatus is set before OnMessageResponse fires.
 */
public class RegisterModel extends BaseModel {
	/**
	 * Shared by both requests. A reply that never arrived gives ret -1 rather than null.
	 */
	public STATUS responseStatus;

	public RegisterModel(Context context) {
		super(context);
	}

	/**
	 * Creates the account for phone with password pwd; code is the register code sent to phone.
	 */
	public void signup(String phone, String pwd, String code) {
		post(ProtocolConst.SIGNUP, phone, pwd, code);
	}

	/**
	 * Sets a new password pwd for phone; code is the reset code sent to phone.
	 */
	public void getNewPassword(String phone, String pwd, String code) {
		post(ProtocolConst.FORGETPW, phone, pwd, code);
	}

	/**
	 * Both requests post the same three fields {mobile, password, code}, only to different paths.
	 */
	private void post(String url, String phone, String pwd, String code) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", phone);
		params.put("password", pwd);
		params.put("code", code);
		// Method 1 asks for a POST.
		send(url, params, 1, new Reader() {
			@Override
			public void read(JSONObject jo) throws JSONException {
				// Set on failures too, so listeners can show msg.
				responseStatus = STATUS.fromJson(jo);
			}
		});
	}
}
