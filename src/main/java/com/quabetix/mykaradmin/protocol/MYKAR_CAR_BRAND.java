/*
 * Describes a car brand with its id, sort value, brand_name and brand_name_en, description and
 * image, read from JSON by fromJson.
 */
package com.quabetix.mykaradmin.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class MYKAR_CAR_BRAND extends Model{
    public int sort;
    public String brand_desc;
    public String brand_name_en;
    public String brand_img;
    public String brand_name;
    public int brand_id;

  
    /**
     * Returns null for a null object. Otherwise missing keys give empty strings or 0, and no opt
     * call throws despite the declared JSONException.
     */
    public static MYKAR_CAR_BRAND fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null)
            return null;

        MYKAR_CAR_BRAND localItem = new MYKAR_CAR_BRAND();
        localItem.brand_desc = jsonObject.optString("brand_desc");
        localItem.brand_name_en = jsonObject.optString("brand_name_en");
        localItem.brand_img = jsonObject.optString("brand_img");
        localItem.brand_name = jsonObject.optString("brand_name");
        localItem.sort = jsonObject.optInt("sort");
        localItem.brand_id = jsonObject.optInt("brand_id");
        return localItem;
    }

    public org.json.JSONObject toJson() throws JSONException {
        return null;
    }
  
}
