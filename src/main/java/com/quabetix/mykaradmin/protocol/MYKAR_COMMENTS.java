/*
 * Holds one comment record, with user, seller and order ids, a type code, time, content, nickname
 * and avatar, copied from JSON by getDataFromJson. The class is mapped to the MYKAR_COMMENTS
 * table, but none of its fields has a @Column annotation.
 */
package com.quabetix.mykaradmin.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

import java.io.Serializable;

import org.json.JSONObject;

@Table(name = "MYKAR_COMMENTS")
public class MYKAR_COMMENTS extends Model implements Serializable {
	public int id;
	public int uid;
	public int seller_id;
	public int comment_type;
	public int order_id;
	public long comment_time;
	public String comment_content;
	public String nickname;
	public String avatar;
	
	/**
	 * comment_time is read as a long and order_id as an int; missing keys give 0 or empty strings.
	 */
	public static MYKAR_COMMENTS getDataFromJson(JSONObject jo) {
		MYKAR_COMMENTS comment = new MYKAR_COMMENTS();
		comment.nickname =jo.optString("nickname");
		comment.comment_content = jo.optString("comment_content");
		comment.avatar = jo.optString("avatar");
		comment.id = jo.optInt("id");
		comment.uid = jo.optInt("uid");
		comment.seller_id = jo.optInt("seller_id");
		comment.comment_type = jo.optInt("comment_type");
		comment.order_id = jo.optInt("order_id");
		comment.comment_time = jo.optLong("comment_time");
		return comment;
	}
}
