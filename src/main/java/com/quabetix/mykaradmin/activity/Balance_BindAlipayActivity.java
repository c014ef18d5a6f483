/*
 * Form for binding an Alipay account. Both fields must be non-empty before
 * Balance_Model.bindAliPay is called, and the reply arrives in OnMessageResponse. On ret 0 the
 * bound ALIPAY_INFO is returned as the result and the screen closes; otherwise the server message
 * is shown and the form stays open. Balance_GetmoneyActivity starts this screen for a result,
 * while Balance_Activity starts it without one, so there the returned info is not read.
 */
package com.quabetix.mykaradmin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.BeeFramework.model.BusinessResponse;
import com.quabetix.BeeFramework.view.ToastView;
import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.model.Balance_Model;
import com.quabetix.mykaradmin.model.ProtocolConst;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Balance_BindAlipayActivity extends BaseActivity implements View.OnClickListener,BusinessResponse{
	private LinearLayout leftLayout;
	private FrameLayout rightLayout;
	private LinearLayout no_fuwulayout;
	private TextView title;
	private Button btn_bindAlipay;
	private EditText edit_alipayNum,edit_userName;
	private Balance_Model balance_Model;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_alipay);
		// A model of its own, separate from the caller's; after a successful bind its bindAccount
		// holds the new account.
		balance_Model = new Balance_Model(this);
		balance_Model.addResponseListener(this);
		initTop();
	}

	public void  initTop(){
		leftLayout = (LinearLayout) findViewById(R.id.topview_left_layout);
		leftLayout.setOnClickListener(this);
		
		rightLayout = (FrameLayout) findViewById(R.id.topview_right_layout);
		rightLayout.setOnClickListener(this);
		
		no_fuwulayout = (LinearLayout) findViewById(R.id.no_fuwu);
		title = (TextView) findViewById(R.id.navigationbar_title);
		title.setText("绑定账号");
		edit_alipayNum = (EditText)findViewById(R.id.edit_alipayNum);
		edit_userName = (EditText)findViewById(R.id.edit_userName);
		btn_bindAlipay = (Button)findViewById(R.id.btn_bindAlipay);
		 btn_bindAlipay.setOnClickListener(this);
		
	}
	public void initdata(){
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bindAlipay:
			String alipay_number = edit_alipayNum.getText().toString();
			String alipay_name = edit_userName.getText().toString();
			// Only empty strings are rejected, so text made of spaces passes. The account number
			// is passed first, then the name.
			if(!alipay_number.equals("")&&!alipay_name.equals("")){
				balance_Model.bindAliPay(alipay_number, alipay_name);		
			}else{
				ToastView toastView = new ToastView(this,"请先完善信息喔");
				toastView.setGravity(Gravity.CENTER, 0, 0);
				toastView.show();
			}
			break;
		case R.id.topview_left_layout:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Same number rule as Balance_Activity.isMobile: 13 with any digit, 15 with any digit but 4,
	 * or 18 with 0 or 5 to 9, then eight digits.
	 */
	public static boolean isMobile(String mobiles){  
	       Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");  
	       Matcher m = p.matcher(mobiles);  
	       return m.matches();  
	  }

	  @Override
	  public void OnMessageResponse(String url, JSONObject jo,
	            AjaxStatus status) throws JSONException {
		  if (url.endsWith(ProtocolConst.BIND_ALIPAY) ) {
				// ret 0 is success; any other value leaves the form open and shows the model's
				// message.
				if(balance_Model.responStatus.ret==0){
					 Intent intent = new Intent();
					 // Balance_GetmoneyActivity reads the "aliPay" key for request BIND_ALIPAY. Both
					 // sides must use the same key.
					 intent.putExtra("aliPay", balance_Model.bindAccount.ailPay);
					 setResult(RESULT_OK, intent);
					 finish();
				}
				else{
					new ToastView(this,balance_Model.responStatus.msg).show();
				}
			}		
	}
	public void CloseKeyBoard(){
		
	}
}
