/*
 * Turns a reply envelope into ret and msg for the models, mapping a missing reply to a failure.
 */
package com.quabetix.mykaradmin.protocol;

import org.json.JSONObject;

/**
 * The "ret" and "msg" of a reply envelope. ret 0 is success; any other value is a failure whose
 * msg is a readable message for the user.
 */
public class STATUS {
	public int ret;
	public String msg;

	/**
	 * Reads "ret" and "msg" from the top level of a reply. A null reply (the server was not
	 * reached or did not answer JSON) gives ret -1 with a network error message, never null, so
	 * callers can always read ret and msg.
	 */
	public static STATUS fromJson(JSONObject jo) {
		STATUS status = new STATUS();
		if (jo == null) {
			status.ret = -1;
			status.msg = "网络错误，请稍后再试";
			return status;
		}
		// optInt gives 0 when ret is absent, so such a reply counts as success; optString gives ""
		// for a missing msg.
		status.ret = jo.optInt("ret");
		status.msg = jo.optString("msg");
		return status;
	}
}
