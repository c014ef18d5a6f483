/*
 * Builds one score entry from a JSON object with fromJson, copying id, uid, score_type, score,
 * add_time and score_desc; missing keys leave 0 or "", and the object must not be null.
 */
package com.quabetix.mykaradmin.protocol;

import com.external.activeandroid.Model;

import org.json.JSONObject;

public class MYKAR_SCORE extends Model{

	public int id;

	public int uid;

	public int score_type;

	public int score;

	public long add_time;

	public String score_desc;

	public static MYKAR_SCORE fromJson(JSONObject jo) {

		MYKAR_SCORE score = new MYKAR_SCORE();

		score.id = jo.optInt("id");
		score.uid = jo.optInt("uid");

		score.score_type = jo.optInt("score_type");

		score.score = jo.optInt("score");

		score.add_time = jo.optLong("add_time");
		score.score_desc = jo.optString("score_desc");

		return score;
	}
}
