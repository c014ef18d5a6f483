/*
 * Callback contract shared by models, screens and fragments. A thrown JSONException is caught in
 * BaseModel.send.
 */
package com.quabetix.BeeFramework.model;

import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives a model's replies. url is the request's address, so a listener tells requests apart by
 * its end.
 */
public interface BusinessResponse {
	void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException;
}
