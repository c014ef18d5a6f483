/*
 * Drives the balance screens end to end against the server. It pages the records, opens one, binds
 * a bank card and an Alipay account from the withdrawal dialog, receives the SMS code, and
 * withdraws. The first test checks that a successful draw shows up as a new top record and a lower
 * balance. The second checks that a wrong code, or an amount above the cash, is refused with the
 * server's message and leaves the cash as it was. Results of child screens are handed back with
 * receiveResult.
 */
package com.quabetix.mykaradmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.quabetix.mykaradmin.activity.Balance_Activity;
import com.quabetix.mykaradmin.activity.Balance_BindAlipayActivity;
import com.quabetix.mykaradmin.activity.Balance_BindBankActivity;
import com.quabetix.mykaradmin.activity.Balance_GetmoneyActivity;
import com.quabetix.mykaradmin.activity.MainActivity;
import com.quabetix.mykaradmin.activity.Order_DetailActivity;
import com.quabetix.mykaradmin.component.BalanceDialog;
import com.quabetix.mykaradmin.protocol.BALANCE_ORDER;

public class BalanceTest extends AppTest {

	@Test
	public void showsPagesOpensAnOrderBindsBothAccountsAndWithdrawsToTheOneShown() throws Exception {
		Balance_Activity balance = openBalance();
		ListView list = balance.findViewById(R.id.balance_listview);
		// The first page of 20 records, plus three rows that are not records.
		assertEquals(20 + 3, list.getCount());
		// Tapping the last row loads the next page, which brings the total to 23 records.
		list.performItemClick(null, list.getCount() - 1, 0);
		waitFor(() -> list.getCount() == 23 + 3);
		list.performItemClick(null, 1, -1); // the balance header opens nothing
		// Position 2 is the newest record, here the income of order 8035.
		list.performItemClick(null, 2, 2);
		Order_DetailActivity detail = next(balance, Order_DetailActivity.class);
		// The detail screen loads and shows that order's id.
		waitFor(() -> "8035".equals(text(detail, R.id.order_id)));

		// Neither choice is marked yet, so the bank choice opens the bind screen.
		Balance_BindBankActivity bind = next(choose(balance, false, false).getFromBank, balance,
				Balance_BindBankActivity.class);
		type(bind, R.id.edit_bankName, "招商银行");
		type(bind, R.id.edit_bankNum, "6225880212345678");
		click(bind, R.id.btn_bindBank);
		// The account holder name is still empty, so the screen refuses and sends nothing.
		assertEquals("请先完善信息喔", lastToast());
		type(bind, R.id.edit_userName, "陈建国");
		click(bind, R.id.btn_bindBank);
		waitFor(bind::isFinishing);

		// Now the bank choice is marked and goes straight to the withdrawal screen, which shows
		// the bound card number.
		Balance_GetmoneyActivity pay = next(choose(balance, false, true).getFromBank, balance,
				Balance_GetmoneyActivity.class);
		assertEquals("6225880212345678", text(pay, R.id.txt_bank_num));
		// Alipay is still unbound, so tapping it on the withdrawal screen opens its bind screen.
		Balance_BindAlipayActivity alipay = next(pay.findViewById(R.id.getFromAilpay), pay, Balance_BindAlipayActivity.class);
		type(alipay, R.id.edit_alipayNum, "chen@example.com");
		type(alipay, R.id.edit_userName, "陈建国");
		click(alipay, R.id.btn_bindAlipay);
		waitFor(alipay::isFinishing);
		// Robolectric does not route a finished screen's result back to its caller, so the result
		// is delivered by hand.
		shadowOf(pay).receiveResult(alipay.getIntent(), shadowOf(alipay).getResultCode(), shadowOf(alipay).getResultIntent());
		assertEquals("chen@example.com", text(pay, R.id.txt_bank_num));
		click(pay, R.id.txt_getCode);
		waitFor(() -> "验证码已发送".equals(lastToast()));
		String code = smsCode(SELLER);
		// The incoming SMS carries the code the server logged.
		receiveSms("【车服】您的验证码是" + code);
		// The withdrawal screen picks the code out of the SMS and fills it in.
		waitFor(() -> code.equals(text(pay, R.id.edit_inputCode)));
		type(pay, R.id.edit_money, "100");
		click(pay, R.id.bt_getMoney);
		waitFor(pay::isFinishing);
		// The server logged a draw of 100.00, with two decimals added to the typed 100.
		assertTrue(served("draw 100.00 to 陈建国"));

		// Delivering the withdrawal result makes the balance screen put the new record on top.
		shadowOf(balance).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		BALANCE_ORDER top = (BALANCE_ORDER) list.getItemAtPosition(2);
		// Category 1 with money 100.00 is the withdrawal just made.
		assertEquals(1, top.category);
		assertEquals("100.00", top.money);
		// getView with no convertView builds a fresh row.
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("(已申请)", ((TextView) row.findViewById(R.id.order_status)).getText().toString());
		row = list.getAdapter().getView(3, row, list); // the income of order 8035
		// The withdrawal's row is passed in as convertView, which checks that the status label is
		// reset rather than carried over.
		assertEquals("", ((TextView) row.findViewById(R.id.order_status)).getText().toString());
		// 350.00 less 100.00 leaves 250.00.
		assertEquals("250.00元", text(balance, R.id.txt_balance));
		// The warning about incomplete bank card details never showed at any point.
		assertFalse(ShadowToast.showedToast("请填写完整的银行卡信息"));
	}

	@Test
	public void bindsAlipayThenAWrongCodeOrTooLargeAmountShowsTheServersMsgAndDrawsNothing() throws Exception {
		Balance_Activity balance = openBalance();
		Balance_BindAlipayActivity bind = next(choose(balance, false, false).getFromAlipay, balance,
				Balance_BindAlipayActivity.class);
		// Only the name is typed, so the first click is refused.
		type(bind, R.id.edit_userName, "陈建国");
		click(bind, R.id.btn_bindAlipay);
		assertEquals("请先完善信息喔", lastToast());
		type(bind, R.id.edit_alipayNum, "chen@example.com");
		click(bind, R.id.btn_bindAlipay);
		waitFor(bind::isFinishing);

		// Alipay is now marked and leads straight to the withdrawal screen.
		Balance_GetmoneyActivity pay = next(choose(balance, true, false).getFromAlipay, balance,
				Balance_GetmoneyActivity.class);
		type(pay, R.id.edit_money, "50");
		// A code that was never sent.
		type(pay, R.id.edit_inputCode, "000000");
		click(pay, R.id.bt_getMoney);
		// The screen shows the server's msg for the wrong code.
		waitFor(() -> "验证码错误".equals(lastToast()));
		click(pay, R.id.txt_getCode);
		waitFor(() -> "验证码已发送".equals(lastToast()));
		// One cent above the 350.00 cash.
		type(pay, R.id.edit_money, "350.01");
		type(pay, R.id.edit_inputCode, smsCode(SELLER));
		click(pay, R.id.bt_getMoney);
		waitFor(() -> "余额不足".equals(lastToast()));
		// The screen stays open after a refusal.
		assertFalse(pay.isFinishing());
		assertFalse(ShadowToast.showedToast("请填写完整的支付宝信息"));

		Balance_Activity again = start(Balance_Activity.class);
		// A fresh screen still shows 350.00, so neither attempt drew anything.
		waitFor(() -> "350.00元".equals(text(again, R.id.txt_balance)));
	}

	/** From the main screen's profile tab to the balance screen, showing the seller's cash. */
	private static Balance_Activity openBalance() {
		MainActivity main = login(SELLER, PASSWORD, MainActivity.class);
		click(main, R.id.toolbar_tabfour_layout);
		waitFor(() -> main.findViewById(R.id.balance_bt) != null);
		click(main, R.id.balance_bt);
		Balance_Activity balance = next(main, Balance_Activity.class);
		waitFor(() -> "350.00元".equals(text(balance, R.id.txt_balance)));
		return balance;
	}

	/** Withdraw button -> the dialog, each choice marked when bound. */
	private static BalanceDialog choose(Balance_Activity balance, boolean alipayBound, boolean bankBound) {
		// Clears earlier dialogs so that getLatestDialog finds only the one this click opens.
		ShadowDialog.reset();
		click(balance, R.id.bt_extraction);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof BalanceDialog && ShadowDialog.getLatestDialog().isShowing());
		BalanceDialog dialog = (BalanceDialog) ShadowDialog.getLatestDialog();
		// Each choice's background resource tells whether it is shown as bound.
		assertEquals(mark(alipayBound), shadowOf(dialog.getFromAlipay.getBackground()).getCreatedFromResId());
		assertEquals(mark(bankBound), shadowOf(dialog.getFromBank.getBackground()).getCreatedFromResId());
		return dialog;
	}

	private static int mark(boolean bound) {
		return bound ? R.drawable.balance_payway_active : R.drawable.balance_payway;
	}

	/**
	 * Clicks the choice, then waits for the screen it starts.
	 */
	private static <T extends Activity> T next(View choice, Activity from, Class<T> type) {
		choice.performClick();
		return next(from, type);
	}
}
