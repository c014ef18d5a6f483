/*
 * Shows the account balance with a paged list of balance records and starts a payout. onCreate
 * sets up a BalanceDialog and a Balance_Model, builds the list, then asks the model for the
 * balance. Every model reply comes back through OnMessageResponse, which either fills the header
 * text and the list (BALANCE_GET) or opens the dialog (GETBINDINFO). Choosing a payout option in
 * the dialog opens a binding screen when that account is unbound, or else opens
 * Balance_GetmoneyActivity for a result. A successful payout record then comes back in
 * onActivityResult and is put at the top of the list.
 */
package com.quabetix.mykaradmin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.BeeFramework.model.BusinessResponse;
import com.quabetix.BeeFramework.view.MyListView;
import com.quabetix.mykaradmin.CommentCodeConst;
import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.adapter.Balance_Adapter;
import com.quabetix.mykaradmin.component.BalanceDialog;
import com.quabetix.mykaradmin.model.Balance_Model;
import com.quabetix.mykaradmin.model.ProtocolConst;
import com.quabetix.mykaradmin.protocol.BALANCE_ORDER;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Balance_Activity extends BaseActivity implements View.OnClickListener,BusinessResponse,XListView.IXListViewListener{
	private Balance_Model balanceModel;
	private LinearLayout leftLayout;
	private FrameLayout rightLayout;
	private LinearLayout no_fuwulayout;
	private TextView title;
	private MyListView mListView;
	private Balance_Adapter adapter;
	private TextView txt_balance;
	private Button bt_extraction;
	
	/**
	 * Built once in onCreate. Clicks on its two option views come back to onClick, and initdata
	 * restyles and shows it after each bind-info reply.
	 */
	private BalanceDialog balanceDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.balance);
		balanceDialog = new BalanceDialog(this);
		balanceDialog.getFromAlipay.setOnClickListener(this);
		balanceDialog.getFromBank.setOnClickListener(this);
		
		// The listener is registered before getBalance so the first reply already reaches
		// OnMessageResponse. initTop also runs before that request because the reply writes to
		// txt_balance, which header() sets up.
		balanceModel = new Balance_Model(this);
		balanceModel.addResponseListener(this);
		initTop();
		balanceModel.getBalance();
	}	
	public void  initTop(){
		leftLayout = (LinearLayout) findViewById(R.id.topview_left_layout);
		leftLayout.setOnClickListener(this);
		
		rightLayout = (FrameLayout) findViewById(R.id.topview_right_layout);
		rightLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		no_fuwulayout = (LinearLayout) findViewById(R.id.no_fuwu);
		title = (TextView) findViewById(R.id.navigationbar_title);
		title.setText("账户余额");
		mListView = (MyListView) findViewById(R.id.balance_listview);
		// Both pull gestures start enabled; OnMessageResponse later turns pull-to-load off when
		// the model reports no further page.
		mListView.setXListViewListener(this, 0);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.addHeaderView(header());
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// One Intent is made for the listener and reused on every click, so each click
			// overwrites order_id and state before starting it.
			Intent intent = new Intent(Balance_Activity.this,Order_DetailActivity.class);
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// positions are offset by the list's refresh header and the balance header; those
				// two rows and the load-more footer open nothing
				int index = position-2;
				// Rows whose category is 1 open nothing; other records open the order detail as a
				// finished order.
				if(index>=0&&index<balanceModel.balance_list.size()&&balanceModel.balance_list.get(index).category!=1){
					intent.putExtra("order_id", balanceModel.balance_list.get(index).order_id);
					intent.putExtra("state", CommentCodeConst.ORDER_FINISH);
					startActivity(intent);
				}

			}
		});
		
	}
	
	/**
	 * Inflated once and added as a list header. It keeps the balance text and the payout button,
	 * and that button asks the model for bind info rather than opening the dialog directly.
	 */
	public View header(){
		View view = LayoutInflater.from(this).inflate(R.layout.balance_header, null);
		txt_balance = (TextView)view.findViewById(R.id. txt_balance);
		bt_extraction = (Button)view.findViewById(R.id.bt_extraction);
		bt_extraction.setOnClickListener(this);
		
		return view;
	}
	/**
	 * Runs on the bind-info reply: each option's background shows whether that account is already
	 * bound, then the dialog appears.
	 */
	public void initdata(){
		if(balanceModel.bindAccount.ailPay!=null){
			balanceDialog.getFromAlipay.setBackgroundResource(R.drawable.balance_payway_active);
		}else{
			balanceDialog.getFromAlipay.setBackgroundResource(R.drawable.balance_payway);
		}
		if(balanceModel.bindAccount.bank!=null){
			balanceDialog.getFromBank.setBackgroundResource(R.drawable.balance_payway_active);
		}else{
			balanceDialog.getFromBank.setBackgroundResource(R.drawable.balance_payway);
		}
		balanceDialog.show();
	}
	/**
	 * The first call creates the adapter over the model's balance_list. Later calls only notify
	 * it, so refreshes, extra pages and the record added in onActivityResult all show through the
	 * same adapter.
	 */
	private void setAdapter(){
		if(adapter!=null&&mListView.getAdapter()!=null){
			adapter.notifyDataSetChanged();
		}else{
			adapter = new Balance_Adapter(this, balanceModel.balance_list);
			mListView.setAdapter(adapter);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getFormBank:
			// An unbound bank opens the binding screen without waiting for a result, so the dialog
			// closes and the payout button must be pressed again to continue.
			if(balanceModel.bindAccount.bank==null){
				Intent intent = new Intent(this,Balance_BindBankActivity.class);
				startActivity(intent);
			}else{
				Intent intent = new Intent(this,Balance_GetmoneyActivity.class);
				intent.putExtra("bindInfo", balanceModel.bindAccount);
				intent.putExtra("isBank", true);
				// onActivityResult matches GET_MONEY to receive the new payout record.
				startActivityForResult(intent, CommentCodeConst.GET_MONEY);
			}
			balanceDialog.dismiss();
			break;
		case R.id.getFromAilpay:
			if(balanceModel.bindAccount.ailPay==null){
				Intent intent = new Intent(this,Balance_BindAlipayActivity.class);
				startActivity(intent);
			}
			else{
				Intent intent = new Intent(this,Balance_GetmoneyActivity.class);
				intent.putExtra("bindInfo", balanceModel.bindAccount);
				intent.putExtra("isBank", false);
				startActivityForResult(intent, CommentCodeConst.GET_MONEY);
			}
			balanceDialog.dismiss();
			break;
		case R.id.bt_extraction:
			balanceModel.getBindInfo();
			break;
		case R.id.topview_left_layout:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Matches an 11-digit number: 13 plus any digit, 15 plus any digit except 4, or 18 plus 0 or 5
	 * to 9, followed by eight digits. For example, 13812345678 and 18512345678 match, while
	 * 15412345678 and 18112345678 do not.
	 */
	public static boolean isMobile(String mobiles){  
	       Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");  
	       Matcher m = p.matcher(mobiles);  
	       return m.matches();  
	  }

	  @Override
	  public void OnMessageResponse(String url, JSONObject jo,
	            AjaxStatus status) throws JSONException {		  
		  // Replies are told apart by the end of the request URL.
		  if(url.endsWith(ProtocolConst.BALANCE_GET)){
			  // Both stop calls end whichever pull gesture started the request.
			  mListView.stopLoadMore();
			  mListView.stopRefresh();
			  if(!balanceModel.hasNext)
				  mListView.setPullLoadEnable(false);
			  else
				  mListView.setPullLoadEnable(true);
			  txt_balance.setText(balanceModel.cash_money+"元");
			  setAdapter();
		  }else if(url.endsWith(ProtocolConst.GETBINDINFO)){
			  initdata();
		  }
	}
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful payout that returns an Intent gets here. The returned record goes
		// first in the list, and its cash_money replaces the balance text without a new request.
		if(requestCode==CommentCodeConst.GET_MONEY&&resultCode==RESULT_OK){
			BALANCE_ORDER order = (BALANCE_ORDER)data.getSerializableExtra("moneyOrder");
			if(order!=null){
				balanceModel.balance_list.add(0,order);
				txt_balance.setText(order.cash_money+"元");
				setAdapter();	
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	public void CloseKeyBoard(){
		
	}
	@Override
	public void onRefresh(int id) {
		balanceModel.getBalance();
	}
	@Override
	public void onLoadMore(int id) {
		// With no next page, no request is sent.
		if(balanceModel.hasNext)
			balanceModel.getMoreBalance();
	}
}
