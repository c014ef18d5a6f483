/*
 * Walks a seller's service list through adding, editing and taking services down. The list
 * activity runs under an ActivityController, so the test can pause it while an editor is open and
 * resume it afterwards, which is when the list loads again. Each editor action ends in the
 * category popup, whose button is clicked through the latest PopupWindow. The editor must then
 * finish with the expected toast. After the last service goes, the empty view shows, and with the
 * server stopped one more reload must end in the network-error handling.
 */
package com.quabetix.mykaradmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.quabetix.mykaradmin.activity.MainActivity;
import com.quabetix.mykaradmin.activity.Seller_FuWUActivity;
import com.quabetix.mykaradmin.activity.Seller_FuWU_EditActivity;

public class ServicesTest extends AppTest {

	@Test
	public void addsEditsAndTakesDownServices() throws Exception {
		login(SELLER, PASSWORD, MainActivity.class);
		// Built with a controller rather than started, so its lifecycle can be stepped with pause
		// and resume.
		ActivityController<Seller_FuWUActivity> c = Robolectric.buildActivity(Seller_FuWUActivity.class).setup();
		Seller_FuWUActivity list = c.get();
		ListView lv = list.findViewById(R.id.seller_fuwu_listview);
		// The list fills only after loading, so the test waits for the three services already
		// there.
		waitFor(() -> rows(lv) == 3);
		assertEquals("小保养套餐", name(lv, 1));

		click(list, R.id.bt_addFuwu);
		Seller_FuWU_EditActivity add = editor(c);
		// Saving with no name is refused only after a category is chosen, and the editor stays
		// open.
		save(add, R.id.bt_beauty);
		waitFor(() -> "请输入服务名称".equals(lastToast()));
		assertFalse(add.isFinishing());
		type(add, R.id.et_fuwuName, "镀晶");
		type(add, R.id.et_fuwuPrice, "399");
		save(add, R.id.bt_beauty);
		back(c, add, "添加成功");
		waitFor(() -> rows(lv) == 4);
		assertEquals("镀晶", name(lv, 4));

		// Position 2 is the second data row, 精致洗车, because position 0 is the list's header.
		lv.performItemClick(null, 2, 2);
		Seller_FuWU_EditActivity edit = editor(c);
		assertEquals("精致洗车", text(edit, R.id.et_fuwuName));
		type(edit, R.id.et_fuwuPrice, "30.00");
		save(edit, R.id.bt_fixup);
		back(c, edit, "修改成功");
		// The row shows the new price with 元 appended, and the count stays at 4.
		waitFor(() -> rows(lv) == 4 && "30.00元".equals(text(lv, 2, R.id.fuwu_price)));

		// Takes the first data row down four times, going from 4 services to 0; left is the count
		// expected after each take-down, e.g. 3 after the first.
		for (int left = 3; left >= 0; left--) {
			lv.performItemClick(null, 1, 1);
			Seller_FuWU_EditActivity down = editor(c);
			if (left == 3) { // a category popup closed unused keeps the item to take down
				save(down, R.id.bt_fuwuCancel);
			}
			click(down, R.id.cancel_fuwu);
			back(c, down, "商品已下架");
			lv.performItemClick(null, 1, 1); // before the list is back: no row left to open
			// Copied into an effectively final local so the lambda can use it.
			int n = left;
			waitFor(() -> rows(lv) == n);
		}
		waitFor(() -> list.findViewById(R.id.no_fuwu).getVisibility() == View.VISIBLE);
		stopServer();
		c.pause().resume(); // the list is asked for again and gets no reply
		waitForNetworkError();
	}

	/**
	 * Pairs with back(): the list is paused here as if the editor covered it, and resumed there,
	 * and that resume makes it load again.
	 */
	private static Seller_FuWU_EditActivity editor(ActivityController<Seller_FuWUActivity> c) {
		c.pause();
		return next(c.get(), Seller_FuWU_EditActivity.class);
	}

	/** Add button, then the category popup's button (a category, or cancel). */
	private static void save(Seller_FuWU_EditActivity editor, int type) {
		// The category buttons belong to a PopupWindow, not to the activity's views, so they are
		// found through the application's latest popup.
		click(editor, R.id.add_fuwu);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(type).performClick();
	}

	private static void back(ActivityController<Seller_FuWUActivity> c, Seller_FuWU_EditActivity editor, String toast) {
		waitFor(editor::isFinishing);
		assertEquals(toast, lastToast());
		c.resume();
	}

	/** Data rows shown (the list's own header and footer rows aside). */
	private static int rows(ListView lv) {
		// With no adapter yet the count is 0; otherwise the header and footer are taken off, e.g.
		// 5 adapter items give 3 rows.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - 2;
	}

	private static String text(ListView lv, int position, int id) {
		// Builds the row's view straight from the adapter, so this works even when the row is not
		// laid out on screen.
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
	}

	private static String name(ListView lv, int position) {
		return text(lv, position, R.id.fuwu_name);
	}
}
