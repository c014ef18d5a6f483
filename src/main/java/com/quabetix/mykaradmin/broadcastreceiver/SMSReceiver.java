/*
 * Joins the bodies of all PDUs in the received broadcast into one text, since a long message
 * arrives in parts, then searches it for a code and posts it to the static handler.
 */
package com.quabetix.mykaradmin.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;

import com.quabetix.mykaradmin.CommentCodeConst;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a verification code from incoming SMS. The first run of 4 to 8 digits in the message is
 * sent to handler as message SMS (10013) with the code as obj. The screen waiting for a code sets
 * handler; with none set the code is dropped.
 */
public class SMSReceiver extends BroadcastReceiver {
	public static Handler handler;

	// a whole run of digits, so a longer number such as a phone number is not taken for a code
	private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,8}(?!\\d)");

	@Override
	public void onReceive(Context context, Intent intent) {
		// The pdus extra holds one byte array for each part of the message.
		Object[] pdus = (Object[]) intent.getExtras().get("pdus");
		String format = intent.getStringExtra("format");
		StringBuilder body = new StringBuilder();
		for (Object pdu : pdus) {
			// the two-argument form exists from API 23 on
			SmsMessage sms = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
					? SmsMessage.createFromPdu((byte[]) pdu, format)
					: SmsMessage.createFromPdu((byte[]) pdu);
			if (sms != null && sms.getMessageBody() != null) {
				body.append(sms.getMessageBody());
			}
		}
		Matcher m = CODE.matcher(body);
		// The static field is read once, so a screen clearing handler between the check and the
		// send cannot lead to a call on null.
		Handler target = handler;
		if (m.find() && target != null) {
			// For example, in a body holding the code 482913 and an 11-digit phone number, the
			// 11-digit run exceeds the length limit and is never matched, so 482913 is sent.
			Message msg = target.obtainMessage(CommentCodeConst.SMS, m.group());
			target.sendMessage(msg);
		}
	}
}
