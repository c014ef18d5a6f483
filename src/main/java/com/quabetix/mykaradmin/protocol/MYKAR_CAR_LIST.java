/*
 * Describes a car entry with its name, image and sort value, read from JSON by fromJson. Its
 * brand_id and series_id use the same keys as MYKAR_CAR_BRAND and MYKAR_CAR_TYPE.
 */
package com.quabetix.mykaradmin.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class MYKAR_CAR_LIST extends Model{
    public String car_name;
    public String car_img;
    public int sort;
    public int car_id;
    public int brand_id;
    public int series_id;
    
    /**
     * A null object gives null; missing keys give empty strings or 0.
     */
    public static MYKAR_CAR_LIST fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null)
            return null;

        MYKAR_CAR_LIST localItem = new MYKAR_CAR_LIST();
        localItem.car_name = jsonObject.optString("car_name");
        localItem.car_img = jsonObject.optString("car_img");
        localItem.sort = jsonObject.optInt("sort");
        localItem.car_id = jsonObject.optInt("car_id");
        localItem.brand_id = jsonObject.optInt("brand_id");
        localItem.series_id = jsonObject.optInt("series_id");
        return localItem;
    }
    public org.json.JSONObject toJson() throws JSONException {
        return null;
    }
}
