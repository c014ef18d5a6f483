/*
 * Describes one seller album image, with ids, a description and original, thumbnail and url
 * strings, read from JSON by fromJson.
 */
package com.quabetix.mykaradmin.protocol;

import com.external.activeandroid.Model;

import org.json.JSONObject;

public class MYKAR_ALBUM extends Model
{
  public int seller_id;
  public int img_id;
  public String img_desc;
  public String img_original;
  public String img_thumb;
  public String img_url;
  /**
   * fromJson never sets this, so it is false on every object built from JSON.
   */
  public boolean isLoaclImag;
  
  public static MYKAR_ALBUM fromJson(JSONObject jo)
  {
    MYKAR_ALBUM albumtag = new MYKAR_ALBUM();
    albumtag.seller_id = jo.optInt("seller_id");
    albumtag.img_id = jo.optInt("img_id");
    albumtag.img_desc = jo.optString("img_desc");
    albumtag.img_original = jo.optString("img_original");
    albumtag.img_thumb = jo.optString("img_thumb");
    albumtag.img_url = jo.optString("img_url");
    
    return albumtag;
  }
}
