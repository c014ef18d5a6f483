/*
 * Sends JSON requests through AQuery and fans each reply out to listeners. send wraps a
 * BeeCallback that first runs callback (the network-error toast) and stops on a null reply.
 * Otherwise it lets the reader fill the model's fields and then calls OnMessageResponse, which
 * walks the listeners in the order they were added. send uses aq, so it needs a model built with
 * the Context constructor.
 */
package com.quabetix.BeeFramework.model;

import android.content.Context;

import com.external.androidquery.AQuery;
import com.external.androidquery.callback.AjaxStatus;
import com.quabetix.BeeFramework.view.ToastView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the models: sends requests through aq and hands every reply to the registered listeners.
 */
public class BaseModel {
	protected Context mContext;
	protected AQuery aq;
	/**
	 * Each listener is held once, because addResponseListener skips one that is already in the
	 * list.
	 */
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

	/**
	 * A JSONException from one listener ends the loop, so listeners after it miss that reply. send
	 * catches the exception and prints its trace.
	 */
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		for (BusinessResponse listener : listeners) {
			listener.OnMessageResponse(url, jo, status);
		}
	}

	/**
	 * Reads a reply into the model's fields before the listeners hear of it.
	 */
	protected interface Reader {
		void read(JSONObject jo) throws JSONException;
	}

	/**
	 * Sends a request (method 0 = GET, 1 = POST; params may be null). A reply goes to reader, if
	 * any, and then to the listeners; no reply at all stops once callback has told the user.
	 */
	protected void send(String url, Map<String, Object> params, int method, final Reader reader) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				// Runs before the null check, so a subclass override of callback sees every reply,
				// failures included.
				BaseModel.this.callback(url, jo, status);
				if (jo == null) {
					return;
				}
				try {
					if (reader != null) {
						reader.read(jo);
					}
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		// BeeCallback.url puts the server address in front, so url here is a path relative to it.
		cb.url(url).type(JSONObject.class).method(method);
		if (params != null) {
			cb.params(params);
		}
		aq.ajax(cb);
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
