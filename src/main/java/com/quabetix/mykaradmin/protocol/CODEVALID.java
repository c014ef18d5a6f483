/*
 * Wraps a single code string both ways: fromJson reads the code key and toJson writes it back
 * under the same key, so a round trip keeps the value.
 */
package com.quabetix.mykaradmin.protocol;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CODEVALID extends Model {

    public String code;
    public static CODEVALID fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null)
            return null;

        CODEVALID localItem = new CODEVALID();
        localItem.code = jsonObject.optString("code");
        return localItem;
    }

    public org.json.JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();

        JSONArray itemJSONArray = new JSONArray();

        // If code is null, put drops the key instead of storing a JSON null.
        localItemObject.put("code", code);
        return localItemObject;
    }
}
