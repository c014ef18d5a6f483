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
		String url = ProtocolConst.CHANGEPW;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				UserInfoModel.this.callback(url, jo, status);
				// No reply at all: the base callback has already told the user.
				if (jo == null) {
					return;
				}
				try {
					resStatus = STATUS.fromJson(jo);
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("old_password", oldPassword);
		params.put("new_password", newPassword);
		// 1 = POST
		cb.url(url).type(JSONObject.class).params(params).method(1);
		aq.ajax(cb);
	}
}
