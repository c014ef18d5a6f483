/*
 * Exercises the order list tab and the order detail screen against the test server's orders. The
 * list shows a header, a page of 20 orders and a footer; the footer adds page 2 and the header
 * reloads page 1. The detail shows contact, goods and totals, and it starts a call to the
 * contact's number. Confirming removes the order once its result is fed back to the main screen.
 * The other state tabs filter the list, and the detail copes with an invalid number, a missing
 * order and a stopped server.
 */
package com.quabetix.mykaradmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.quabetix.mykaradmin.activity.MainActivity;
import com.quabetix.mykaradmin.activity.Order_DetailActivity;

public class OrderTest extends AppTest {

	@Test
	public void theTabsListOrdersByStateAndTheDetailConfirmsAndCalls() {
		MainActivity main = login(SELLER, PASSWORD, MainActivity.class);
		ListView list = list(main, R.id.toolbar_tabthree_layout, "tab_three");
		// rows skips the header and footer, so this counts only orders.
		assertEquals(20, rows(list, R.id.order_id).size());
		assertEquals("订单号： 8037", row(list, 1, R.id.order_id));
		assertEquals("请确认", row(list, 1, R.id.order_state));
		// With 20 orders the footer sits at position 21: the header is 0 and the orders are 1 to
		// 20.
		list.performItemClick(null, 21, 0); // the footer loads page 2
		// Page 2 adds two orders, for 22 in all.
		waitFor(() -> rows(list, R.id.order_id).size() == 22);
		list.performItemClick(null, 0, 0); // the header reloads page 1
		waitFor(() -> rows(list, R.id.order_id).size() == 20);

		list.performItemClick(null, 1, 0);
		Intent open = shadowOf(main).getNextStartedActivity();
		// The detail is started from the intent the list sent, so receiveResult can match its
		// result later.
		Order_DetailActivity detail = start(Order_DetailActivity.class, open);
		ListView goods = detail(detail);
		// In the detail list, row 0 holds the contact, rows 1 and 2 the goods, and row 3 the
		// totals.
		assertEquals("联系人：杨女士", row(goods, 0, R.id.contact_name));
		assertEquals("联系方式：13912352344", row(goods, 0, R.id.order_mobile));
		assertEquals("小保养套餐", row(goods, 1, R.id.goods_name));
		assertEquals("四轮定位", row(goods, 2, R.id.goods_name));
		assertEquals("288.00元", row(goods, 3, R.id.order_sum));
		assertEquals("288.00元", row(goods, 3, R.id.order_alreadyPay));
		assertEquals("0.00元", row(goods, 3, R.id.needtoPay));
		click(detail, R.id.order_call);
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13912352344", call.getDataString());

		click(detail, R.id.order_sure);
		waitFor(detail::isFinishing);
		shadowOf(main).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		// Once 8037 is confirmed, the next order awaiting confirmation, 8036, moves into the first
		// row.
		assertEquals("订单号： 8036", row(list, 1, R.id.order_id));
		assertFalse(rows(list, R.id.order_id).contains("订单号： 8037"));

		click(main, R.id.unDone_layout);
		// The undone tab shows three orders, with the confirmed 8037 now among those waiting for
		// the customer.
		waitFor(() -> rows(list, R.id.order_id).equals(List.of("订单号： 8037", "订单号： 8023", "订单号： 8018")));
		assertEquals("等待用户消费", row(list, 1, R.id.order_state));
		click(main, R.id.done_layout);
		waitFor(() -> rows(list, R.id.order_id).size() == 13);
		assertEquals("已完成", row(list, 1, R.id.order_state));
	}

	@Test
	public void theDetailRefusesAnInvalidMobileAndShowsWhyNoOrderCame() throws Exception {
		MainActivity main = login(SELLER, PASSWORD, MainActivity.class);
		ListView list = list(main, R.id.toolbar_tabthree_layout, "tab_three");
		list.performItemClick(null, 21, 0);
		waitFor(() -> rows(list, R.id.order_id).size() == 22);
		// After page 2 is loaded, position 22 is the last order, the one whose mobile is 12345.
		list.performItemClick(null, 22, 0);
		Order_DetailActivity detail = start(Order_DetailActivity.class, shadowOf(main).getNextStartedActivity());
		assertEquals("联系方式：12345", row(detail(detail), 0, R.id.order_mobile));
		click(detail, R.id.order_call);
		// The short number is refused with a toast, and no call intent is started.
		assertEquals("该电话号码无效", lastToast());
		assertNull(shadowOf(detail).getNextStartedActivity());

		// 9999 is not an order on the test server, which answers 订单不存在.
		Order_DetailActivity none = start(Order_DetailActivity.class, new Intent().putExtra("order_id", 9999L));
		waitFor(() -> "订单不存在".equals(lastToast())); // no such order: nothing to call
		click(none, R.id.order_call);
		assertNull(shadowOf(none).getNextStartedActivity());
		stopServer();
		// With the server stopped, even a known order id fails, and the test waits for the
		// network-error notice.
		start(Order_DetailActivity.class, new Intent().putExtra("order_id", 8001L));
		waitForNetworkError();
	}

	/** Opens a main tab and returns its list once the first page is shown. */
	static ListView list(MainActivity main, int tab, String tag) {
		click(main, tab);
		FragmentManager fm = main.getSupportFragmentManager();
		// The tap adds the fragment, but its view comes later, so the test waits for both.
		waitFor(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
		ListView list = fm.findFragmentByTag(tag).getView().findViewById(R.id.order_listview);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	/** The order detail's list (header, goods, bottom) once the detail has arrived. */
	static ListView detail(Order_DetailActivity detail) {
		ListView list = detail.findViewById(R.id.order_DetaillistView);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	/** A text in the row the list shows at pos (0 is the header). */
	static String row(ListView list, int pos, int id) {
		// A null convertView makes getView build a fresh row, so reading a row never depends on
		// what the list has laid out.
		return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(id)).getText().toString();
	}

	/** That text in every row between the header and the footer. */
	static List<String> rows(ListView list, int id) {
		List<String> rows = new ArrayList<>();
		// Runs from 1 to count-2, skipping header and footer. On a detail list this would also
		// drop the totals row; here it is used only on order lists.
		for (int pos = 1; pos < list.getAdapter().getCount() - 1; pos++) {
			rows.add(row(list, pos, id));
		}
		return rows;
	}
}
