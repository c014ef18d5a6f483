/*
 * Gives fragments an empty BusinessResponse handler, so a fragment can register with a model and
 * override only the replies it needs.
 */
package com.quabetix.BeeFramework.fragment;

import android.support.v4.app.Fragment;

import com.external.androidquery.callback.AjaxStatus;
import com.quabetix.BeeFramework.model.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the tab fragments; subclasses handle their replies and pass them on here.
 */
public class BaseFragment extends Fragment implements BusinessResponse {

	/**
	 * Ignores every reply, so a subclass calling super here gets a no-op.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
	}
}
