/*
 * Describes a car bound to a user, carrying car, series and brand ids, names and image strings,
 * read from one JSON object by fromJson.
 */
package com.quabetix.mykaradmin.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class BIND_CAR_INFO extends Model{
    
    public String car_color;
    public String car_sn;
    public String series_img;
    public String car_name;
    public String car_img;
    public String brand_name;
    public String brand_img;
    public int id;
    public int uid;
    public int series_id;
    public int brand_id;
    /**
     * Kept as the raw integer from JSON, 0 when the key is absent; the code here gives it no
     * further meaning.
     */
    public int is_default;
    public int car_id;
    public long add_time;
    
   
    /**
     * Returns null for a null object instead of throwing. Otherwise every field is set, with
     * missing keys giving empty strings or 0, because only opt accessors are used and none of them
     * throws despite the declared JSONException.
     */
    public static BIND_CAR_INFO fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null)
            return null;

        BIND_CAR_INFO localItem = new BIND_CAR_INFO();
        localItem.car_color = jsonObject.optString("car_color");
        localItem.car_sn = jsonObject.optString("car_sn");
        localItem.series_img = jsonObject.optString("series_img");
        localItem.car_name = jsonObject.optString("car_name");
        localItem.car_img = jsonObject.optString("car_img");
        localItem.brand_name = jsonObject.optString("brand_name");
        localItem.brand_img = jsonObject.optString("brand_img");
        localItem.id = jsonObject.optInt("id");
        localItem.uid = jsonObject.optInt("uid");
        localItem.series_id = jsonObject.optInt("series_id");
        localItem.brand_id = jsonObject.optInt("brand_id");
        localItem.is_default = jsonObject.optInt("is_default");
        localItem.car_id = jsonObject.optInt("car_id");
        localItem.add_time = jsonObject.optLong("add_time");
        return localItem;
    }

    public org.json.JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();

        return localItemObject;
    }
}
