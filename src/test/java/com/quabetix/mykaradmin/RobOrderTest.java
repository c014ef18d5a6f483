/*
 * Checks the quote flow for a customer's request in the seller's second tab. The list pages and
 * reloads through its footer and header rows, a row opens the request's detail screen, and a
 * description typed on a second screen comes back as an activity result. A valid price then
 * finishes the detail with RESULT_OK. Robolectric does not pass results between activities on its
 * own, so the test hands each result to the caller with receiveResult, then checks the list row
 * and its MYKAR_ORDER.
 */
package com.quabetix.mykaradmin;

import static com.quabetix.mykaradmin.OrderTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;

import com.quabetix.mykaradmin.activity.MainActivity;
import com.quabetix.mykaradmin.activity.Rob_DescActivity;
import com.quabetix.mykaradmin.activity.Rob_DetailActivity;
import com.quabetix.mykaradmin.protocol.MYKAR_ORDER;

public class RobOrderTest extends AppTest {

	@Test
	public void aQuoteWithADescriptionShowsTheRequestAsQuoted() {
		MainActivity main = login(SELLER, PASSWORD, MainActivity.class);
		ListView list = OrderTest.list(main, R.id.toolbar_tabtwo_layout, "tab_two");
		assertEquals(22, list.getAdapter().getCount()); // header, 20 requests, footer
		assertEquals("", row(list, 1, R.id.issue_price)); // 723
		assertEquals("已报价", row(list, 2, R.id.issue_price)); // 722
		list.performItemClick(null, 21, 0); // the footer loads the last 3
		waitFor(() -> list.getAdapter().getCount() == 25);
		list.performItemClick(null, 0, 0); // the header reloads page 1
		waitFor(() -> list.getAdapter().getCount() == 22);

		// Row 1 is the request that showed no price above, and its detail names 刘先生.
		list.performItemClick(null, 1, 0);
		Intent open = shadowOf(main).getNextStartedActivity();
		Rob_DetailActivity detail = start(Rob_DetailActivity.class, open);
		assertEquals("刘先生", text(detail, R.id.txt_robusername));
		click(detail, R.id.bt_rob_desc);
		Intent descIntent = shadowOf(detail).getNextStartedActivity();
		Rob_DescActivity desc = start(Rob_DescActivity.class, descIntent);
		type(desc, R.id.edit_seller_biref, "镀晶当天可完工");
		click(desc, R.id.delete_text);
		// The description screen's result is handed back by hand; the detail shows the text only
		// once it receives that result.
		shadowOf(detail).receiveResult(descIntent, shadowOf(desc).getResultCode(), shadowOf(desc).getResultIntent());
		assertEquals("镀晶当天可完工", text(detail, R.id.txt_rob_desc));

		click(detail, R.id.btn_rob_commit); // no price yet: refused, nothing sent
		assertEquals("报价不能为空", lastToast());
		type(detail, R.id.edit_robPrice, "."); // not a number: refused, nothing sent
		click(detail, R.id.btn_rob_commit);
		assertEquals("报价格式不正确", lastToast());
		assertFalse(detail.isFinishing());
		type(detail, R.id.edit_robPrice, "188");
		click(detail, R.id.btn_rob_commit);
		// With a valid price the quote is sent, and the detail finishes when it is accepted, so
		// the test waits for finishing.
		waitFor(detail::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		// Only when the result reaches MainActivity does the list refresh and mark row 1 as
		// quoted.
		shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
		waitFor(() -> "已报价".equals(row(list, 1, R.id.issue_price)));
		MYKAR_ORDER quoted = (MYKAR_ORDER) list.getAdapter().getItem(1);
		// The typed "188" comes back as "188.00", with two decimals.
		assertEquals("188.00", quoted.quote_price);
		assertEquals("镀晶当天可完工", quoted.quote_desc);
	}
}
