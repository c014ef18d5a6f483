/*
 * Handles callbacks from the Tencent XG push SDK. Every callback except onTextMessage only writes
 * its own name to the debug log, while onTextMessage reads the message's custom content as JSON,
 * logs the value under "key" when present, and then logs the whole message text.
 */
package com.quabetix.mykaradmin.broadcastreceiver;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信鸽推送的广播接收器
 */
public class CustomPushReceiver extends XGPushBaseReceiver {

	private static String TAG = "CustomPushReceiver";
	// 通知展示
	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult notifiShowedRlt) {
		Log.d(TAG, "onNotifactionShowedResult");
	}
	@Override
	public void onDeleteTagResult(Context arg0, int arg1, String arg2) {
		Log.d(TAG, "onDeleteTagResult");
	}
	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
		Log.d(TAG, "onNotifactionClickedResult");
	}
	@Override
	public void onRegisterResult(Context arg0, int arg1,
			XGPushRegisterResult arg2) {
		Log.d(TAG, "onRegisterResult");
	}
	@Override
	public void onSetTagResult(Context arg0, int arg1, String arg2) {
		Log.d(TAG, "onSetTagResult");
	}
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		// A null context or message ends the handling before anything is logged.
		if (context == null || message == null) {
			return;
		}
		String text = "收到消息:" + message.toString();

		// 获取自定义key-value
		String customContent = message.getCustomContent();
		// A null or empty custom content skips JSON parsing, but the message text is still logged
		// below.
		if (customContent != null && customContent.length() != 0) {
			try {
				// 解析json
				JSONObject obj = new JSONObject(customContent);

				// key为前台配置的key
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Log.d(TAG, "get custom value:" + value);
				}
			} catch (JSONException e) {
				// Malformed JSON or a non-string value only has its stack trace printed, so a bad
				// payload does not stop the final log line.
				e.printStackTrace();
			}
		}
		// APP自主处理消息的过程...
		Log.d(TAG,text);
	}
    @Override
    public void onUnregisterResult(Context arg0, int arg1) {
        Log.d(TAG, "onUnregisterResult");
    }
}
