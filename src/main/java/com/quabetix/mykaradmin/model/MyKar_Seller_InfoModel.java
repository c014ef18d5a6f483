package com.quabetix.mykaradmin.model;

import android.content.Context;

import com.external.androidquery.callback.AjaxStatus;
import com.quabetix.BeeFramework.model.BaseModel;
import com.quabetix.BeeFramework.model.BeeCallback;
import com.quabetix.mykaradmin.protocol.MYKAR_ALBUM;
import com.quabetix.mykaradmin.protocol.SHANGHUDETAIL;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The seller's own profile: description, contact phone and photo album. shanghudetail and albums
 * are filled before OnMessageResponse fires; the other replies are left for listeners to read
 * from jo.
 */
public class MyKar_Seller_InfoModel extends BaseModel {
	/**
	 * Never null: empty until getdesc answers, then the server copy.
	 */
	public SHANGHUDETAIL shanghudetail = new SHANGHUDETAIL();
	/**
	 * One list for the model's life. The album screen's adapter wraps it, so it is only ever
	 * changed in place.
	 */
	public ArrayList<MYKAR_ALBUM> albums = new ArrayList<MYKAR_ALBUM>();

	public MyKar_Seller_InfoModel(Context context) {
		super(context);
	}

	public void getdesc() {
		String url = ProtocolConst.ADMIN_GETDESC;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				MyKar_Seller_InfoModel.this.callback(url, jo, status);
				// No reply at all: the base callback has already told the user.
				if (jo == null) {
					return;
				}
				try {
					// data holds seller, seller_desc and service_tag_json; a reply without a
					// seller keeps the old copy.
					SHANGHUDETAIL detail = SHANGHUDETAIL.fromJson(jo.optJSONObject("data"));
					if (detail != null) {
						shanghudetail = detail;
					}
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
	 * Saves the seller description.
	 */
	public void update(String desc) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("seller_desc", desc);
		post(ProtocolConst.ADMIN_UPDATE, params);
	}

	/**
	 * Saves the contact phone. Same path as update; the server changes whichever field is sent.
	 */
	public void updatePhone(String phone) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("contact_phone", phone);
		post(ProtocolConst.ADMIN_UPDATE, params);
	}

	public void getAlbum() {
		String url = ProtocolConst.ADMIN_ALBUM;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				MyKar_Seller_InfoModel.this.callback(url, jo, status);
				if (jo == null) {
					return;
				}
				try {
					JSONObject dataJson = jo.optJSONObject("data");
					JSONArray array = dataJson == null ? null : dataJson.optJSONArray("gallery");
					// Refilled in place, and only once data.gallery is in hand.
					if (array != null) {
						albums.clear();
						for (int i = 0; i < array.length(); i++) {
							albums.add(MYKAR_ALBUM.fromJson(array.getJSONObject(i)));
						}
					}
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		cb.url(url).type(JSONObject.class).method(0);
		aq.ajax(cb);
	}

	/**
	 * Deletes a photo on the server. albums is not changed here: the caller removes the entry it
	 * tapped when the reply arrives.
	 */
	public void deleteImg(int img_id) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("img_id", img_id);
		post(ProtocolConst.ADMIN_ALBUM_DELETE, params);
	}

	/**
	 * Uploads the photo at path (multipart, since a File is among the params). The new photo is
	 * in the reply's data.img; albums is not changed here, the caller adds it.
	 */
	public void upLodeImg(String path, String desc) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("img", new File(path));
		params.put("img_desc", desc);
		post(ProtocolConst.ADMIN_UPLOAD, params);
	}

	/**
	 * POSTs params to url and hands the reply to the listeners unparsed.
	 */
	private void post(String url, HashMap<String, Object> params) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				MyKar_Seller_InfoModel.this.callback(url, jo, status);
				if (jo == null) {
					return;
				}
				try {
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		// 1 = POST
		cb.url(url).type(JSONObject.class).params(params).method(1);
		aq.ajax(cb);
	}
}
