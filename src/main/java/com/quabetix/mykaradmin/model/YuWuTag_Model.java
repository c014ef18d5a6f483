/*
 * Loads the service tags shown under three fixed category headers. The constructor fills groups
 * with the three headers. getTag fetches the tag arrays, builds one list per category with
 * pickedTagList, and stores the lists in children under keys 0 to 2, one for each header position.
 * getBindInfo passes its reply to listeners without reading it.
 */
package com.quabetix.mykaradmin.model;

import android.content.Context;
import android.util.SparseArray;

import com.external.androidquery.callback.AjaxStatus;
import com.quabetix.BeeFramework.model.BaseModel;
import com.quabetix.BeeFramework.model.BeeCallback;
import com.quabetix.mykaradmin.protocol.SHANGHUSERVICETAG;
import com.quabetix.mykaradmin.protocol.STATUS;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YuWuTag_Model extends BaseModel {
	/**
	 * Maps a group's position in groups to that group's tag list; it stays empty until a getTag
	 * reply with ret 0 arrives.
	 */
	public SparseArray<ArrayList<SHANGHUSERVICETAG>> children;
	public ArrayList<SHANGHUSERVICETAG> groups = new ArrayList<SHANGHUSERVICETAG>();
	public ArrayList<SHANGHUSERVICETAG> cares;
	public ArrayList<SHANGHUSERVICETAG> upkeeps;
	public ArrayList<SHANGHUSERVICETAG> beautys;

	public STATUS responStatus;

	public YuWuTag_Model(Context context) {
		super(context);
		// The three headers get -1 in both numeric fields, and children keys 0, 1 and 2 line up
		// with this insertion order.
		groups.add(new SHANGHUSERVICETAG("美容类", -1, -1));
		groups.add(new SHANGHUSERVICETAG("养护维修类", -1, -1));
		groups.add(new SHANGHUSERVICETAG("改装类", -1, -1));
		children = new SparseArray<ArrayList<SHANGHUSERVICETAG>>();
	}

	/**
	 * The list is final because the callback uses it; it is read when the reply arrives, so
	 * changes made before then affect the result.
	 */
	public void getTag(final ArrayList<SHANGHUSERVICETAG> pickedTagList) {
		String url = ProtocolConst.GETTAG;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				// The lists update only when ret is 0. Otherwise (a failed request brings no
				// reply at all) cares, upkeeps and beautys keep their earlier values (null before
				// the first success), but the listener is still notified.
				if (jo != null && jo.optInt("ret") == 0) {
					JSONObject dataJsonObject = jo.optJSONObject("data");
					JSONArray careArray = dataJsonObject.optJSONArray("care");
					JSONArray upkeepArray = dataJsonObject
							.optJSONArray("upkeep");
					JSONArray beautyArray = dataJsonObject
							.optJSONArray("beauty");

					cares = SHANGHUSERVICETAG.getJONList(careArray,
							pickedTagList);
					upkeeps = SHANGHUSERVICETAG.getJONList(upkeepArray,
							pickedTagList);
					beautys = SHANGHUSERVICETAG.getJONList(beautyArray,
							pickedTagList);
					// SparseArray.append replaces the value under a key that already exists, so
					// repeated successful calls overwrite the three entries instead of adding
					// more.
					children.append(0, beautys);
					children.append(1, cares);
					children.append(2, upkeeps);
				}
				try {
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		// 0 = GET
		cb.url(url).type(JSONObject.class).method(0);
		aq.ajax(cb);
	}

	/**
	 * Skips the base-class callback and does no parsing; listeners get the raw reply, or null if
	 * the request failed.
	 */
	public void getBindInfo() {
		String url = ProtocolConst.GETBINDINFO;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		cb.url(url).type(JSONObject.class).method(0);
		aq.ajax(cb);
	}

}
