/*
 * Checks application start-up and the launcher entry. The Application must be the app's own class,
 * with its location helper and push token ready. The launch intent must resolve to LoginActivity,
 * which shows the login form. A seller who has logged in before is sent straight on to
 * MainActivity, and the login screen finishes.
 */
package com.quabetix.mykaradmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.quabetix.mykaradmin.Utils.location.LocationUtil;
import com.quabetix.mykaradmin.activity.LoginActivity;
import com.quabetix.mykaradmin.activity.MainActivity;

public class StartTest extends AppTest {

	@Test
	public void startsTheApplicationThenTheLauncherShowsTheLoginForm() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof mykarAdminApp);
		assertNotNull(LocationUtil.shareInstance());
		assertNotNull(mykarAdminApp.pushToken);

		// Resolved from the package's launcher entry, so changing which activity launches the app
		// fails this check.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
		Activity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
		assertNotNull(login.findViewById(R.id.login_phone));
		assertNotNull(login.findViewById(R.id.login_password));
		assertTrue(login.findViewById(R.id.login_btn).isShown());
	}

	@Test
	public void aSellerAlreadyLoggedInGoesStraightOn() {
		login(SELLER, PASSWORD, MainActivity.class);
		// A second LoginActivity, built after the login above, must forward at once and finish
		// itself.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}
}
