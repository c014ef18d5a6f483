/*
 * Covers logging in, logging out and changing the password against the test server. A verified
 * seller lands on the main screen and another account on the profile form. Empty fields are caught
 * before any request, while a wrong password shows the server's message. A password change, right
 * or wrong, returns to the login form. Logout clears the local session and tells the server, so an
 * old sid written back by hand is refused.
 */
package com.quabetix.mykaradmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.quabetix.BeeFramework.view.MyDialog;
import com.quabetix.mykaradmin.Utils.Login.LoginUtils;
import com.quabetix.mykaradmin.activity.LoginActivity;
import com.quabetix.mykaradmin.activity.MainActivity;
import com.quabetix.mykaradmin.activity.SellerInfo_PerfectActivity;
import com.quabetix.mykaradmin.activity.Seller_PwActivity;
import com.quabetix.mykaradmin.model.Balance_Model;

public class LoginTest extends AppTest {

	@Test
	public void aVerifiedSellerOpensTheMainScreenAnotherTheProfileForm() {
		login(SELLER, PASSWORD, MainActivity.class);
		// Ends the first session so the second login starts from the login form again.
		LoginUtils.exitLogin(RuntimeEnvironment.getApplication());
		login("13700000000", PASSWORD, SellerInfo_PerfectActivity.class);
	}

	@Test
	public void anEmptyFieldSendsNothingAndAWrongPasswordShowsTheServersMsg() {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.login_btn);
		assertEquals("手机号不能为空", lastToast());
		type(login, R.id.login_phone, SELLER);
		click(login, R.id.login_btn);
		assertEquals("密码不能为空", lastToast());
		type(login, R.id.login_password, "654321");
		click(login, R.id.login_btn);
		// The two empty-field toasts came first; the third appears only after the server answers,
		// so the count is waited on rather than the text.
		waitFor(() -> ShadowToast.shownToastCount() == 3);
		assertEquals("密码错误", lastToast());
		// A failed login starts no screen and leaves no session behind.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(LoginUtils.isLogin(login));
	}

	@Test
	public void changingThePasswordLogsOutAndTheNewOneLogsIn() {
		MainActivity main = profile();
		click(main, R.id.passwd_bt);
		Seller_PwActivity pw = next(main, Seller_PwActivity.class);
		type(pw, R.id.old_pw, PASSWORD);
		type(pw, R.id.new_pw, "654321");
		type(pw, R.id.confirm_pw, "654321");
		click(pw, R.id.change_pwBt);
		LoginActivity login = next(pw, LoginActivity.class);
		assertEquals("修改成功", lastToast());
		assertFalse(LoginUtils.isLogin(login));
		login(SELLER, "654321", MainActivity.class);
	}

	@Test
	public void aMismatchedConfirmationOrAWrongOldPasswordChangesNothing() {
		login(SELLER, PASSWORD, MainActivity.class);
		Seller_PwActivity pw = start(Seller_PwActivity.class);
		type(pw, R.id.old_pw, "000000");
		type(pw, R.id.new_pw, "654321");
		type(pw, R.id.confirm_pw, "654320");
		click(pw, R.id.change_pwBt);
		assertEquals("密码不一致", lastToast());
		// On a mismatch only the confirmation field is cleared, and no request is made.
		assertEquals("", text(pw, R.id.confirm_pw));
		assertNull(shadowOf(pw).getNextStartedActivity());
		type(pw, R.id.new_pw, "654321");
		type(pw, R.id.confirm_pw, "654321");
		click(pw, R.id.change_pwBt);
		// A wrong old password also ends on the login form, and the unchanged password still logs
		// in afterwards.
		next(pw, LoginActivity.class);
		assertEquals("原密码错误", lastToast());
		login(SELLER, PASSWORD, MainActivity.class);
	}

	@Test
	public void loggingOutOpensTheLoginFormAndEndsTheSession() {
		Context app = RuntimeEnvironment.getApplication();
		MainActivity main = profile();
		// The session's entries are held so they can be written back after logout.
		Map<String, ?> session = app.getSharedPreferences("cookie", Context.MODE_PRIVATE).getAll();
		assertTrue(session.containsKey("sid"));
		click(main, R.id.logout_bt);
		((MyDialog) ShadowDialog.getLatestDialog()).positive.performClick();
		LoginActivity login = next(main, LoginActivity.class);
		assertTrue(login.findViewById(R.id.login_btn).isShown());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(LoginUtils.isLogin(app));
		// The logout request is also sent to the server, and the test waits until the server has
		// seen it.
		waitFor(() -> served("GET /logout"));

		// the old sid put back no longer opens admin/ paths
		SharedPreferences.Editor cookies = app.getSharedPreferences("cookie", Context.MODE_PRIVATE).edit();
		// The cast assumes every stored cookie value is a String.
		session.forEach((name, value) -> cookies.putString(name, (String) value));
		cookies.commit();
		// An array element holds the reply because the listener lambda cannot assign a local
		// variable.
		JSONObject[] reply = new JSONObject[1];
		Balance_Model model = new Balance_Model(login);
		model.addResponseListener((url, jo, status) -> reply[0] = jo);
		model.getBalance();
		waitFor(() -> reply[0] != null);
		assertEquals(100, reply[0].optInt("ret"));
	}

	/** Logs the verified seller in and opens the fourth tab (ProfileFragment). */
	private static MainActivity profile() {
		MainActivity main = login(SELLER, PASSWORD, MainActivity.class);
		click(main, R.id.toolbar_tabfour_layout);
		// Idles the main looper so the tab switch's fragment work finishes before the caller
		// clicks profile buttons.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}
}
