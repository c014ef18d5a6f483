/*
 * Loads a three-level region hierarchy through asynchronous requests made with aq: provinces
 * first, then the cities or areas under a given parent region id. Each level's results go into its
 * own public list. Each callback first hands the reply to the inherited callback, then refills the
 * matching list from the reply's "data" object, and then calls OnMessageResponse. The chosen
 * province, city and area, with addressString, form the text that toString returns once all three
 * are set.
 */
package com.quabetix.BeeFramework.model;

import android.content.Context;

import com.external.androidquery.callback.AjaxStatus;
import com.quabetix.mykaradmin.model.ProtocolConst;
import com.quabetix.mykaradmin.protocol.CITY;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityChooseModel extends BaseModel implements Serializable {

	/**
	 * These lists are filled only by the callbacks below. Each one is cleared on every reply of
	 * its level, so items never pile up across requests.
	 */
	public ArrayList<CITY> provinceList = new ArrayList<CITY>();
	public ArrayList<CITY> cityList = new ArrayList<CITY>();
	public ArrayList<CITY> areaList = new ArrayList<CITY>();
	/**
	 * None of the methods here assign province, city or area. Callers set them, and isExitPCA and
	 * toString only read them.
	 */
	public CITY province;
	public CITY city;
	public CITY area;
	public String addressString;
	public CityChooseModel(Context context) {
		super(context);
	}
	
	/**
	 * True only when all three levels are set; any null among them leaves it false.
	 */
	public boolean isExitPCA(){
		boolean res=false;
		if (province!=null && city!=null && area!=null) {
			res=true;
		}
		return res;
	}
	
	@Override
	public String toString() {
		// Stays empty unless all three levels are set, so a partial choice prints as nothing
		// instead of dereferencing a null region.
		String reString="";
		if (isExitPCA()) {
			reString=province.region_name+" "+city.region_name+" "+area.region_name+" "+addressString;
		}
		return reString;
	}
	
	public void getProvince() {
		String url = ProtocolConst.CITY_PROVINCE;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				CityChooseModel.this.callback(url, jo, status);
				try {
					// A missing reply has been told to the user above. A missing reply, a reply
					// without a "data" object and one without a "province" array all still notify,
					// with the list emptied, so the drawer shows no rows of another level.
					JSONObject data = jo == null ? null : jo.optJSONObject("data");
					JSONArray provice_list = data == null ? null : data.optJSONArray("province");
					// Each reply replaces the earlier results.
					provinceList.clear();
					if (provice_list != null) {
						for (int i = 0; i < provice_list.length(); i++) {
							// If an element is not an object, getJSONObject throws. The catch
							// below prints the error, OnMessageResponse is skipped, and the items
							// added before the failure stay in the list.
							CITY item = CITY.fromJson(provice_list.getJSONObject(i));
							provinceList.add(item);
						}
					}
					OnMessageResponse(url, jo, status);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		cb.url(url).type(JSONObject.class).method(0);
		aq.ajax(cb);

	}
	public void getCity(int region_id) {
		// The parent id is appended as a path segment, so region_id 12 requests CITY_CITY followed
		// by "/12".
		String url = ProtocolConst.CITY_CITY+"/"+region_id;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				CityChooseModel.this.callback(url, jo, status);
				try {
					JSONObject data = jo == null ? null : jo.optJSONObject("data");
					JSONArray provice_list = data == null ? null : data.optJSONArray("city");
					cityList.clear();
					if (provice_list != null) {
						for (int i = 0; i < provice_list.length(); i++) {
							CITY item = CITY.fromJson(provice_list.getJSONObject(i));
							cityList.add(item);
						}
					}
					OnMessageResponse(url, jo, status);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		cb.url(url).type(JSONObject.class).method(0);
		aq.ajax(cb);

	}
	public void getArea(int region_id) {
		// The parent id goes into the path the same way as in getCity.
		String url = ProtocolConst.CITY_AREA+"/"+region_id;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				CityChooseModel.this.callback(url, jo, status);
				try {
					// Area replies use the key "district", not "area"; they replace areaList like
					// the other lists.
					JSONObject data = jo == null ? null : jo.optJSONObject("data");
					JSONArray provice_list = data == null ? null : data.optJSONArray("district");
					areaList.clear();
					if (provice_list != null) {
						for (int i = 0; i < provice_list.length(); i++) {
							CITY item = CITY.fromJson(provice_list.getJSONObject(i));
							areaList.add(item);
						}
					}
					OnMessageResponse(url, jo, status);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		HashMap<String,Object> params=new HashMap<String, Object>();
		params.put("region_id", region_id);
		cb.url(url).type(JSONObject.class).method(0);
		aq.ajax(cb);

	}
}
