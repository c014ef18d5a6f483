/*
 * Drives the registration and password-reset screens end to end, from the login screen through the
 * phone-number, SMS-code and password screens, then logs in with the result. Both successful flows
 * share threeScreens, which follows the chain of started activities and feeds each screen the code
 * smsCode gives for the number. The register and forgot-password paths differ only in the link
 * clicked on the login screen. The third test checks that each screen's input checks show a toast
 * and start no following activity, then gives a valid value to reach the next screen.
 */
package com.quabetix.mykaradmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import org.junit.Test;

import com.quabetix.mykaradmin.activity.LoginActivity;
import com.quabetix.mykaradmin.activity.MainActivity;
import com.quabetix.mykaradmin.activity.MyKar_Register_PassActivity;
import com.quabetix.mykaradmin.activity.MyKar_Register_PhoneActivity;
import com.quabetix.mykaradmin.activity.MyKar_Register_VerifyActivity;
import com.quabetix.mykaradmin.activity.SellerInfo_PerfectActivity;

public class RegisterTest extends AppTest {
	/**
	 * The mobile number the register flow signs up; the reset test uses the existing SELLER
	 * instead.
	 */
	private static final String NEW = "13600000000";

	@Test
	public void registersThenTheNewAccountLogsInToTheProfileForm() throws Exception {
		threeScreens(R.id.login_register, NEW, "abc123");
		// A freshly registered account lands on SellerInfo_PerfectActivity, while the existing
		// SELLER reaches MainActivity in the reset test.
		login(NEW, "abc123", SellerInfo_PerfectActivity.class);
	}

	@Test
	public void aForgottenPasswordIsResetAndOnlyTheNewOneLogsIn() throws Exception {
		threeScreens(R.id.login_forget, SELLER, "654321");
		LoginActivity old = start(LoginActivity.class);
		type(old, R.id.login_phone, SELLER);
		type(old, R.id.login_password, PASSWORD);
		click(old, R.id.login_btn);
		// The old PASSWORD must now be refused. The toast is waited for because this refusal comes
		// with a reply, unlike the local checks in the next test, and no activity may have been
		// started.
		waitFor(() -> "密码错误".equals(lastToast()));
		assertNull(shadowOf(old).getNextStartedActivity());
		login(SELLER, "654321", MainActivity.class);
	}

	@Test
	public void refusedInputsStartNothing() throws Exception {
		MyKar_Register_PhoneActivity phone = start(MyKar_Register_PhoneActivity.class);
		// An empty number is refused on the spot, so the toast can be read at once without
		// waitFor.
		click(phone, R.id.register_getCode);
		assertEquals("手机号不能为空", lastToast());
		type(phone, R.id.register_phoneNumber, NEW);
		CheckBox agree = phone.findViewById(R.id.register_checkbox);
		// Even with a number given, the agreement box must be ticked; unticked, the request is
		// refused and nothing starts.
		agree.setChecked(false);
		click(phone, R.id.register_getCode);
		assertEquals("请勾选mykar协议", lastToast());
		assertNull(shadowOf(phone).getNextStartedActivity());
		agree.setChecked(true);
		click(phone, R.id.register_getCode);

		// On the code screen, an empty code is refused at once, but the wrong "12345" is refused
		// only after a reply, hence waitFor. smsCode(NEW) then gives the code that lets the flow
		// go on.
		MyKar_Register_VerifyActivity verify = next(phone, MyKar_Register_VerifyActivity.class);
		click(verify, R.id.register_verify);
		assertEquals("验证码不能为空", lastToast());
		type(verify, R.id.register_verifycodeEdit, "12345");
		click(verify, R.id.register_verify);
		waitFor(() -> "验证码错误".equals(lastToast()));
		assertNull(shadowOf(verify).getNextStartedActivity());
		type(verify, R.id.register_verifycodeEdit, smsCode(NEW));
		click(verify, R.id.register_verify);

		MyKar_Register_PassActivity pass = next(verify, MyKar_Register_PassActivity.class);
		// Two different passwords are refused with a toast that can be read at once, and the
		// screen starts nothing.
		type(pass, R.id.register_password, "abc123");
		type(pass, R.id.register_password_again, "abc124");
		click(pass, R.id.register_commit);
		assertEquals("密码不一致", lastToast());
		assertNull(shadowOf(pass).getNextStartedActivity());
	}

	/** From the login screen's link through phone, code and password screens back to login. */
	private void threeScreens(int link, String mobile, String password) throws Exception {
		// The screens are reached in order through next, each from the one before, so a flow that
		// skips a screen stops the test there.
		LoginActivity login = start(LoginActivity.class);
		click(login, link);
		MyKar_Register_PhoneActivity phone = next(login, MyKar_Register_PhoneActivity.class);
		type(phone, R.id.register_phoneNumber, mobile);
		click(phone, R.id.register_getCode);
		MyKar_Register_VerifyActivity verify = next(phone, MyKar_Register_VerifyActivity.class);
		type(verify, R.id.register_verifycodeEdit, smsCode(mobile));
		click(verify, R.id.register_verify);
		MyKar_Register_PassActivity pass = next(verify, MyKar_Register_PassActivity.class);
		type(pass, R.id.register_password, password);
		type(pass, R.id.register_password_again, password);
		click(pass, R.id.register_commit);
		// The password screen must return to login and also be finishing, so it does not stay on
		// the back stack.
		next(pass, LoginActivity.class);
		assertTrue(pass.isFinishing());
	}
}
