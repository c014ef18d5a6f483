/*
 * Form for binding a bank card with three fields: bank name, card number and holder name. All
 * three must be non-empty before Balance_Model.bindBank is called. Its reply comes to
 * OnMessageResponse, which on ret 0 returns the bound BANK_INFO to the caller and closes, and
 * otherwise toasts the server message. Only Balance_GetmoneyActivity waits for that result;
 * Balance_Activity opens this screen with startActivity.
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

import org.json.JSONException;
import org.json.JSONObject;

public class Balance_BindBankActivity extends BaseActivity implements View.OnClickListener,BusinessResponse{
	private LinearLayout leftLayout;
	private FrameLayout rightLayout;
	private LinearLayout no_fuwulayout;
	private TextView title;
	private EditText edit_bankNum,edit_bankName,edit_userName;
	private Button btn_bindBank;
	private Balance_Model balance_Model;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_bank);
		// A model instance of its own; bindAccount.bank is read from it after a successful reply.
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
		edit_bankNum = (EditText)findViewById(R.id.edit_bankNum);
		edit_bankName = (EditText)findViewById(R.id.edit_bankName);
		edit_userName = (EditText)findViewById(R.id.edit_userName);
		btn_bindBank = (Button)findViewById(R.id.btn_bindBank);
		 btn_bindBank.setOnClickListener(this);
		
	}
	public void initdata(){
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bindBank:
			String bank_name = edit_bankName.getText().toString();
			String bank_number = edit_bankNum.getText().toString();
			String bank_user_name = edit_userName.getText().toString();
			// Only empty text is rejected, so spaces count as filled in. The call takes bank name,
			// card number and holder name in that order.
			if(!bank_name.equals("")&&!bank_number.equals("")&&!bank_user_name.equals("")){
				balance_Model.bindBank(bank_name, bank_number, bank_user_name);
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

	
	  @Override
	  public void OnMessageResponse(String url, JSONObject jo,
	            AjaxStatus status) throws JSONException {
			// Only the bind reply is handled here, and ret 0 means the card is bound.
			if (url.endsWith(ProtocolConst.BIND_BANK)) {
				if(balance_Model.responStatus.ret==0){
					 Intent intent = new Intent();
					 // Balance_GetmoneyActivity reads the "bank" key for request BIND_BANK.
					 intent.putExtra("bank", balance_Model.bindAccount.bank);
					 setResult(RESULT_OK, intent);
					 finish();
				}
				else{
					new ToastView(this,balance_Model.responStatus.msg).show();
				}
			}		}
}
