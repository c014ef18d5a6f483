/*
 * Drives the seller's brief screen against the test server. After login it reads the stored store,
 * address, description and phone, then edits the description and the phone through their own
 * editor screens. Finally it opens a new brief screen to see that both changes were kept. The edit
 * helper hands each editor's result back to the brief screen's pending request.
 */
package com.quabetix.mykaradmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import com.quabetix.mykaradmin.activity.MainActivity;
import com.quabetix.mykaradmin.activity.SellerPhone_Activity;
import com.quabetix.mykaradmin.activity.Seller_Brief_Activity;
import com.quabetix.mykaradmin.activity.Seller_Brief_EditActivity;

public class BriefTest extends AppTest {

	@Test
	public void editsTheDescriptionAndThePhoneAndReadsThemBack() {
		login(SELLER, PASSWORD, MainActivity.class);
		Seller_Brief_Activity brief = start(Seller_Brief_Activity.class);
		// The texts fill in only once the server answers, so the test waits on the phone before
		// the other asserts.
		waitFor(() -> text(brief, R.id.txt_phone).equals("020-38881234"));
		assertEquals("天河车管家汽车服务中心", text(brief, R.id.txt_sellerStore));
		assertEquals("天河路385号", text(brief, R.id.txt_address));
		assertEquals("十年老店，专注汽车保养、维修与美容，原厂配件，明码标价。", text(brief, R.id.txt_brief));

		edit(brief, R.id.sellerBrif_bt, Seller_Brief_EditActivity.class, R.id.edit_seller_biref,
				"十年老店", "二十年老店", R.id.delete_text);
		assertEquals("二十年老店", text(brief, R.id.txt_brief));
		edit(brief, R.id.contact_bt, SellerPhone_Activity.class, R.id.edit_sellerPhone,
				"020-38881234", "020-66668888", R.id.btn_sellerPhone_commit);
		assertEquals("020-66668888", text(brief, R.id.txt_phone));

		// A second instance loads from the server again, so its values show the edits were saved
		// and not only shown in the first screen.
		Seller_Brief_Activity again = start(Seller_Brief_Activity.class);
		waitFor(() -> text(again, R.id.txt_phone).equals("020-66668888"));
		assertEquals("二十年老店", text(again, R.id.txt_brief));
	}

	/** Opens the row's editor, checks it starts with the old value, saves a new one and feeds the result back. */
	private static void edit(Activity brief, int row, Class<? extends Activity> type, int field, String old,
			String value, int save) {
		click(brief, row);
		// The started intent is kept because receiveResult matches the result to this request.
		Intent intent = shadowOf(brief).getNextStartedActivity();
		Activity editor = start(type, intent);
		assertTrue(text(editor, field).startsWith(old));
		type(editor, field, value);
		click(editor, save);
		waitFor(editor::isFinishing);
		// The editor was started by hand, so its result code and data are passed to the brief
		// screen explicitly.
		shadowOf(brief).receiveResult(intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}
}
