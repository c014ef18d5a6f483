package com.quabetix.mykaradmin.model;

import android.content.Context;

import com.external.androidquery.callback.AjaxStatus;
import com.quabetix.BeeFramework.model.BaseModel;
import com.quabetix.BeeFramework.model.BeeCallback;
import com.quabetix.mykaradmin.Utils.Login.LoginUtils;
import com.quabetix.mykaradmin.mykarAdminApp;
import com.quabetix.mykaradmin.protocol.STATUS;
import com.quabetix.mykaradmin.protocol.USER;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign in and sign out. responseStatus and user are set before OnMessageResponse fires, so
 * listeners can read them there.
 */
public class LoginModel extends BaseModel {
	public STATUS responseStatus;
	/**
	 * The signed-in user from data.user_info. Set only by a signin reply with ret 0.
	 */
	public USER user;

	public LoginModel(Context context) {
		super(context);
	}

	public void signin(String mobile, String password) {
		String url = ProtocolConst.SIGNIN;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				LoginModel.this.callback(url, jo, status);
				// No reply at all: the base callback has already told the user.
				if (jo == null) {
					return;
				}
				try {
					responseStatus = STATUS.fromJson(jo);
					if (responseStatus.ret == 0) {
						user = USER.fromJson(jo);
					}
					// Listeners hear failures too, so the screen can show msg.
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		params.put("password", password);
		// The push token arrives asynchronously after start; until then an empty one is sent.
		String pushToken = mykarAdminApp.pushToken;
		params.put("pushtoken", pushToken == null ? "" : pushToken);
		// 1 = POST
		cb.url(url).type(JSONObject.class).params(params).method(1);
		aq.ajax(cb);
	}

	/**
	 * Ends the session on the server and clears the stored login at once. aq reads the stored
	 * cookies when the request is handed to it, so the request still carries the session even
	 * though exitLogin wipes them right after.
	 */
	public void logOut() {
		String url = ProtocolConst.LOGOUT;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				LoginModel.this.callback(url, jo, status);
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
		// 0 = GET
		cb.url(url).type(JSONObject.class).method(0);
		aq.ajax(cb);
		// The caller opens the login screen right away, which must find nobody logged in.
		LoginUtils.exitLogin(mContext);
	}
}
