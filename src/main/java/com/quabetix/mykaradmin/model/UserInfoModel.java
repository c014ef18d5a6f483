/*
 * Posts a password change and records only the reply's STATUS. Listeners read it to tell success
 * (ret 0) from a wrong old password.
 */
package com.quabetix.mykaradmin.model;

import android.content.Context;

import com.quabetix.BeeFramework.model.BaseModel;
import com.quabetix.mykaradmin.protocol.STATUS;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in seller's account. resStatus is set before OnMessageResponse fires.
 */
public class UserInfoModel extends BaseModel {
	public STATUS resStatus;

	public UserInfoModel(Context context) {
		super(context);
	}

	/**
	 * Changes the password; the server answers ret 1 when oldPassword does not match.
	 */
	public void changePw(String oldPassword, String newPassword) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("old_password", oldPassword);
		params.put("new_password", newPassword);
		// Method 1 asks for a POST, with the old and new passwords under separate keys.
		send(ProtocolConst.CHANGEPW, params, 1, new Reader() {
			@Override
			public void read(JSONObject jo) throws JSONException {
				// Set on every reply, failures included.
				resStatus = STATUS.fromJson(jo);
			}
		});
	}
}
