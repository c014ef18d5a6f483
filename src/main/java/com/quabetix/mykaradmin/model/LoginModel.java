/*
 * Signs a seller in with a POST and out with a GET; both Readers record the reply's STATUS. signin
 * also keeps the user on success. logOut wipes the stored login locally right after queuing its
 * request, without waiting for the reply.
 */
package com.quabetix.mykaradmin.model;

import android.content.Context;

import com.quabetix.BeeFramework.model.BaseModel;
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
	/**
	 * Shared by both requests, so it holds whichever reply came last.
	 */
	public STATUS responseStatus;
	/**
	 * The signed-in user from data.user_info. Set only by a signin reply with ret 0.
	 */
	public USER user;

	public LoginModel(Context context) {
		super(context);
	}

	public void signin(String mobile, String password) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		params.put("password", password);
		// The push token arrives asynchronously after start; until then an empty one is sent.
		String pushToken = mykarAdminApp.pushToken;
		params.put("pushtoken", pushToken == null ? "" : pushToken);
		// Listeners hear failures too, so the screen can show msg.
		send(ProtocolConst.SIGNIN, params, 1, new Reader() {
			@Override
			public void read(JSONObject jo) throws JSONException {
				responseStatus = STATUS.fromJson(jo);
				// On failure, user keeps whatever it held before.
				if (responseStatus.ret == 0) {
					user = USER.fromJson(jo);
				}
			}
		});
	}

	/**
	 * Ends the session on the server and clears the stored login at once. aq reads the stored
	 * cookies when the request is handed to it, so the request still carries the session even
	 * though exitLogin wipes them right after.
	 */
	public void logOut() {
		// A GET with no parameters; only the status of the reply is kept.
		send(ProtocolConst.LOGOUT, null, 0, new Reader() {
			@Override
			public void read(JSONObject jo) throws JSONException {
				responseStatus = STATUS.fromJson(jo);
			}
		});
		// The caller opens the login screen right away, which must find nobody logged in.
		LoginUtils.exitLogin(mContext);
	}
}
