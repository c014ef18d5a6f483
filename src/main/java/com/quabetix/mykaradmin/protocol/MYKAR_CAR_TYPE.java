/*
 * Describes a car series with its name, image and sort value, read from JSON by fromJson. Its
 * series_id and brand_id use the same keys as MYKAR_CAR_LIST.
 */
package com.quabetix.mykaradmin.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class MYKAR_CAR_TYPE extends Model{
    public String series_name;
    public String series_img;
    public int sort;
    public int brand_id;
    public int series_id;

    /**
     * A null object gives null instead of an exception; missing keys give empty strings or 0.
     */
    public static MYKAR_CAR_TYPE fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null)
            return null;

        MYKAR_CAR_TYPE localItem = new MYKAR_CAR_TYPE();
        localItem.series_name = jsonObject.optString("series_name");
        localItem.series_img = jsonObject.optString("series_img");
        localItem.sort = jsonObject.optInt("sort");
        localItem.brand_id = jsonObject.optInt("brand_id");
        localItem.series_id = jsonObject.optInt("series_id");
        return localItem;
    }
    public org.json.JSONObject toJson() throws JSONException {
        return null;
    }
}
