/*
 * Exercises the verification-code check on the main screen. A right code completes its order and
 * opens that order's detail; the order then shows in the done tab and no longer in the pending
 * one. Empty, too long, malformed and unknown codes are refused without opening anything. Here
 * 246810 completes order 8018 and 135790 completes order 8023.
 */
package com.quabetix.mykaradmin;

import static com.quabetix.mykaradmin.OrderTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;

import com.quabetix.mykaradmin.activity.MainActivity;
import com.quabetix.mykaradmin.activity.Order_DetailActivity;

public class VerifyCodeTest extends AppTest {

	@Test
	public void aRightCodeCompletesTheOrderAndOpensItsDetail() {
		MainActivity main = login(SELLER, PASSWORD, MainActivity.class);
		type(main, R.id.edit_verify, "246810");
		click(main, R.id.bt_verify);
		Order_DetailActivity detail = next(main, Order_DetailActivity.class);
		assertEquals("校验成功，订单已完成", lastToast());
		ListView goods = OrderTest.detail(detail);
		assertEquals("8018", row(goods, 0, R.id.order_id));
		assertEquals("联系人：黄先生", row(goods, 0, R.id.contact_name));
		assertEquals("刹车片更换", row(goods, 1, R.id.goods_name));
		// For a completed order the order_sure button is not shown.
		assertFalse(detail.findViewById(R.id.order_sure).isShown());

		ListView list = OrderTest.list(main, R.id.toolbar_tabthree_layout, "tab_three");
		// Switching to the done tab loads it again, and order 8018 must appear there.
		click(main, R.id.done_layout);
		waitFor(() -> OrderTest.rows(list, R.id.order_id).contains("订单号： 8018"));

		type(main, R.id.edit_verify, "135790"); // 8023, the last order to serve
		click(main, R.id.bt_verify);
		next(main, Order_DetailActivity.class);
		click(main, R.id.unDone_layout);
		waitFor(() -> list.getAdapter().getCount() == 2); // header and footer only
		assertEquals(2, list.getCount()); // the list was told: no rows of the done tab stay
	}

	@Test
	public void anEmptyTooLongMalformedOrWrongCodeOpensNothing() throws Exception {
		MainActivity main = login(SELLER, PASSWORD, MainActivity.class);
		click(main, R.id.bt_verify); // empty: nothing sent
		type(main, R.id.edit_verify, "9999999999"); // 10 digits, past an int
		click(main, R.id.bt_verify);
		// The too-long value is refused at once, and the toast quotes the typed code.
		assertEquals("9999999999太长", lastToast());
		type(main, R.id.edit_verify, "12a4");
		click(main, R.id.bt_verify);
		assertEquals("凭证码格式错误", lastToast());
		// A well-formed code that matches no order is refused only after a reply, so the toast is
		// waited for.
		type(main, R.id.edit_verify, "111111");
		click(main, R.id.bt_verify);
		waitFor(() -> "凭证码无效".equals(lastToast()));
		assertNull(shadowOf(main).getNextStartedActivity());
		// nothing was changed: 8018's code still completes it
		type(main, R.id.edit_verify, "246810");
		click(main, R.id.bt_verify);
		next(main, Order_DetailActivity.class);
		// With the server stopped, the same click must end in the network-error handling instead
		// of opening a detail.
		stopServer();
		click(main, R.id.bt_verify);
		waitForNetworkError();
	}
}
