/*
 * Checks that the version screen, opened after a seller logs in, shows the text "mykar v1.0".
 */
package com.quabetix.mykaradmin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.quabetix.mykaradmin.activity.MainActivity;
import com.quabetix.mykaradmin.activity.Seller_Version_Activity;

public class VersionTest extends AppTest {

	@Test
	public void showsTheInstalledVersionName() {
		login(SELLER, PASSWORD, MainActivity.class);
		assertEquals("mykar v1.0", text(start(Seller_Version_Activity.class), R.id.version));
	}
}
