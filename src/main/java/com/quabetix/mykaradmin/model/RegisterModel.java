package com.quabetix.mykaradmin.model;

import android.content.Context;

import com.external.androidquery.callback.AjaxStatus;
import com.quabetix.BeeFramework.model.BaseModel;
import com.quabetix.BeeFramework.model.BeeCallback;
import com.quabetix.mykaradmin.protocol.STATUS;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up and password reset, both sent with the SMS code checked on the screen before.
 * responseStatus is set before OnMessageResponse fires.
 */
public class RegisterModel extends BaseModel {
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
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				RegisterModel.this.callback(url, jo, status);
				// No reply at all: the base callback has already told the user.
				if (jo == null) {
					return;
				}
				try {
					responseStatus = STATUS.fromJson(jo);
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", phone);
		params.put("password", pwd);
		params.put("code", code);
		// 1 = POST
		cb.url(url).type(JSONObject.class).params(params).method(1);
		aq.ajax(cb);
	}
}
