/*
 * Describes a seller service tag with its name, colors, id and category, plus an isPick flag for
 * selection. Tags are built singly by fromJson or in bulk by getJONList; the overloads that take a
 * picked list mark a tag as picked when its tag_id matches any tag in that list.
 */
package com.quabetix.mykaradmin.protocol;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SHANGHUSERVICETAG implements Serializable {

	public String tag_name;
	public String tag_color;
	public String tag_bg;
	public int tag_id;
	public int category;
	/**
	 * Set only on the picked-list parsing path; the one-argument fromJson leaves it false.
	 */
	public boolean isPick = false;

	public SHANGHUSERVICETAG() {

	}

	public SHANGHUSERVICETAG(String name, int title_id, int category) {
		this.tag_name = name;
		this.tag_id = title_id;
		this.category = category;
	}

	public static SHANGHUSERVICETAG fromJson(JSONObject object) {
		SHANGHUSERVICETAG tag = new SHANGHUSERVICETAG();

		tag.tag_name = object.optString("tag_name");

		tag.tag_color = object.optString("tag_color");

		tag.tag_bg = object.optString("tag_bg");

		tag.tag_id = object.optInt("tag_id");

		tag.category = object.optInt("category");

		return tag;
	}

	public static SHANGHUSERVICETAG fromJson(JSONObject object,
			ArrayList<SHANGHUSERVICETAG> pickedTagList) {
		SHANGHUSERVICETAG tag = new SHANGHUSERVICETAG();

		tag.tag_name = object.optString("tag_name");

		tag.tag_color = object.optString("tag_color");

		tag.tag_bg = object.optString("tag_bg");

		tag.tag_id = object.optInt("tag_id");

		tag.category = object.optInt("category");

		// The boolean result is not used; the call matters only for setting tag.isPick. Matching
		// is by tag_id alone: a parsed tag with id 5 is picked if the list holds any tag with id
		// 5, whatever its name.
		isExist(tag, pickedTagList);
		return tag;
	}

	private static boolean isExist(SHANGHUSERVICETAG tag,
			ArrayList<SHANGHUSERVICETAG> pickedTaglist) {
		if (pickedTaglist != null) {
			for (int i = 0; i < pickedTaglist.size(); i++) {
				if (tag.tag_id == pickedTaglist.get(i).tag_id) {
					tag.isPick = true;
					return true;
				}
			}
		}
		return false;

	}

	/**
	 * array must not be null, since its length is read without a check; a null pickedTaglist is
	 * allowed and leaves every tag unpicked.
	 */
	public static ArrayList<SHANGHUSERVICETAG> getJONList(JSONArray array,
			ArrayList<SHANGHUSERVICETAG> pickedTaglist) {
		ArrayList<SHANGHUSERVICETAG> list = new ArrayList<SHANGHUSERVICETAG>();

		for (int i = 0; i < array.length(); i++) {

			SHANGHUSERVICETAG item = SHANGHUSERVICETAG.fromJson(
					array.optJSONObject(i), pickedTaglist);
			list.add(item);
		}
		return list;
	}

	/**
	 * A null array gives an empty list rather than null.
	 */
	public static ArrayList<SHANGHUSERVICETAG> getJONList(JSONArray array) {
		ArrayList<SHANGHUSERVICETAG> list = new ArrayList<SHANGHUSERVICETAG>();

		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				SHANGHUSERVICETAG item = SHANGHUSERVICETAG.fromJson(array
						.optJSONObject(i));
				list.add(item);

			}
			return list;
		}
		return list;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		return localItemObject;
	}

}
