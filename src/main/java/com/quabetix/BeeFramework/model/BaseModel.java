package com.quabetix.BeeFramework.model;

import android.content.Context;

import com.external.androidquery.AQuery;
import com.external.androidquery.callback.AjaxStatus;
import com.quabetix.BeeFramework.view.ToastView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the models: sends requests through aq and hands every reply to the registered listeners.
 */
public class BaseModel {
	protected Context mContext;
	protected AQuery aq;
	private ArrayList<BusinessResponse> listeners = new ArrayList<BusinessResponse>();

	/**
	 * Lets a serializable model (CityChooseModel) be read back from an Intent.
	 */
	public BaseModel() {
	}

	public BaseModel(Context context) {
		mContext = context;
		aq = new AQuery(context);
	}

	public void addResponseListener(BusinessResponse listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		for (BusinessResponse listener : listeners) {
			listener.OnMessageResponse(url, jo, status);
		}
	}

	/**
	 * The step every reply goes through first: no reply at all means the server was not reached.
	 */
	public void callback(String url, JSONObject jo, AjaxStatus status) {
		if (jo == null) {
			new ToastView(mContext, "网络错误，请稍后再试").show();
		}
	}
}
