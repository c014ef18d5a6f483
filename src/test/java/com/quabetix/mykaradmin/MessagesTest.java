/*
 * Checks two incoming-message paths. An SMS whose body holds the code the test server sent fills
 * the verify screen's field, and verifying then opens the password step. A push broadcast's
 * custom_content JSON reaches the receiver, which the test sees through its log line.
 */
package com.quabetix.mykaradmin;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import com.quabetix.mykaradmin.activity.MyKar_Register_PassActivity;
import com.quabetix.mykaradmin.activity.MyKar_Register_PhoneActivity;
import com.quabetix.mykaradmin.activity.MyKar_Register_VerifyActivity;

public class MessagesTest extends AppTest {

	@Test
	public void theCodeInAReceivedSmsFillsTheVerifyScreen() throws Exception {
		MyKar_Register_PhoneActivity phone = start(MyKar_Register_PhoneActivity.class);
		type(phone, R.id.register_phoneNumber, "13600000000");
		click(phone, R.id.register_getCode);
		MyKar_Register_VerifyActivity verify = next(phone, MyKar_Register_VerifyActivity.class);
		// The code is the one the test server sent to this number, so the SMS carries a valid
		// code.
		String code = smsCode("13600000000");
		receiveSms("您的验证码是" + code);
		waitFor(() -> code.equals(text(verify, R.id.register_verifycodeEdit)));
		click(verify, R.id.register_verify);
		next(verify, MyKar_Register_PassActivity.class);
	}

	@Test
	public void aPushMessageHandsItsCustomContentToTheReceiver() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")
				.putExtra("title", "新订单").putExtra("content", "有新的预约").putExtra("custom_content", "{\"key\":\"v\"}"));
		// The receiver's log under its tag is the only effect visible here, so the test waits for
		// that line.
		waitFor(() -> ShadowLog.getLogsForTag("CustomPushReceiver").stream()
				.anyMatch(log -> "get custom value:v".equals(log.msg)));
	}
}
