/*
 * Reads and edits the seller's profile and album. getdesc and getAlbum are GETs whose Readers
 * update shanghudetail and albums before listeners run. update, updatePhone, deleteImg and
 * upLodeImg are POSTs with no Reader, so the model stays as it was for them and callers apply the
 * result themselves.
 */
package com.quabetix.mykaradmin.model;

import android.content.Context;

import com.quabetix.BeeFramework.model.BaseModel;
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
		// 0 = GET
		send(ProtocolConst.ADMIN_GETDESC, null, 0, new Reader() {
			@Override
			public void read(JSONObject jo) throws JSONException {
				// data holds seller, seller_desc and service_tag_json; a reply without a seller
				// keeps the old copy.
				SHANGHUDETAIL detail = SHANGHUDETAIL.fromJson(jo.optJSONObject("data"));
				if (detail != null) {
					shanghudetail = detail;
				}
			}
		});
	}

	/**
	 * Saves the seller description.
	 */
	public void update(String desc) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("seller_desc", desc);
		// Method 1 asks for a POST. With a null Reader, the reply only reaches listeners.
		send(ProtocolConst.ADMIN_UPDATE, params, 1, null);
	}

	/**
	 * Saves the contact phone. Same path as update; the server changes whichever field is sent.
	 */
	public void updatePhone(String phone) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("contact_phone", phone);
		send(ProtocolConst.ADMIN_UPDATE, params, 1, null);
	}

	public void getAlbum() {
		send(ProtocolConst.ADMIN_ALBUM, null, 0, new Reader() {
			@Override
			public void read(JSONObject jo) throws JSONException {
				JSONObject dataJson = jo.optJSONObject("data");
				// Null-safe: with no data object or no gallery, array stays null and albums is
				// untouched.
				JSONArray array = dataJson == null ? null : dataJson.optJSONArray("gallery");
				// Refilled in place, and only once data.gallery is in hand.
				if (array != null) {
					albums.clear();
					for (int i = 0; i < array.length(); i++) {
						// getJSONObject throws JSONException for an entry that is not an object,
						// which stops the loop with albums only partly refilled.
						albums.add(MYKAR_ALBUM.fromJson(array.getJSONObject(i)));
					}
				}
			}
		});
	}

	/**
	 * Deletes a photo on the server. albums is not changed here: the caller removes the entry it
	 * tapped when the reply arrives.
	 */
	public void deleteImg(int img_id) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// img_id goes out as an int.
		params.put("img_id", img_id);
		send(ProtocolConst.ADMIN_ALBUM_DELETE, params, 1, null);
	}

	/**
	 * Uploads the photo at path (multipart, since a File is among the params). The new photo is
	 * in the reply's data.img; albums is not changed here, the caller adds it.
	 */
	public void upLodeImg(String path, String desc) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The File wraps path as given; nothing here checks that the file exists.
		params.put("img", new File(path));
		params.put("img_desc", desc);
		send(ProtocolConst.ADMIN_UPLOAD, params, 1, null);
	}
}
