/*
 * Represents a region record with its id, name, type, parent id and agency id, copied from JSON by
 * fromJson; missing numeric keys become 0 and a missing name an empty string.
 */
package com.quabetix.mykaradmin.protocol;

import com.external.activeandroid.Model;

import java.io.Serializable;

import org.json.JSONObject;

public class CITY extends Model implements Serializable 
{
	public int region_id;
	public String region_name;
	public int region_type;
	public int parent_id;
	public int agency_id;
	
	 public static CITY fromJson(JSONObject jo) 
	{
		CITY tag = new CITY();
		tag.region_name = jo.optString("region_name");
		tag.region_type = jo.optInt("region_type");
		tag.parent_id = jo.optInt("parent_id");
		tag.region_id = jo.optInt("region_id");
		tag.agency_id = jo.optInt("agency_id");
		
		return tag;
	}
}
