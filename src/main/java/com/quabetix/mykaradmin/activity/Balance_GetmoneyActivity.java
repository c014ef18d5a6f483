/*
 * Payout screen: it shows the bank or Alipay account chosen by the caller, fetches an SMS
 * verification code and sends a withdrawal. initdata reads the isBank flag and the BIND_ACOUNT
 * from the Intent, and showView draws the chosen account. Tapping the other account either
 * switches to it or, when that account is unbound, opens a binding screen whose result fills
 * bindInfo. The code request hands this activity's handler to SMSReceiver so a received code lands
 * in the input. A successful GET_MONEY reply returns the new order under "moneyOrder" to
 * Balance_Activity.
 */
package com.quabetix.mykaradmin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.external.androidquery.callback.AjaxStatus;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.BeeFramework.model.BusinessResponse;
import com.quabetix.mykaradmin.CommentCodeConst;
import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.broadcastreceiver.SMSReceiver;
import com.quabetix.mykaradmin.model.Balance_Model;
import com.quabetix.mykaradmin.model.ProtocolConst;
import com.quabetix.mykaradmin.protocol.ALIPAY_INFO;
import com.quabetix.mykaradmin.protocol.BANK_INFO;
import com.quabetix.mykaradmin.protocol.BIND_ACOUNT;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Balance_GetmoneyActivity extends BaseActivity implements View.OnClickListener,BusinessResponse{
	private LinearLayout leftLayout;
	private FrameLayout rightLayout;
	private LinearLayout no_fuwulayout;
	private TextView title;
	private EditText edit_money,edit_inputCode;
	private RelativeLayout getFromBank,getFromAilpay;
	private TextView txt_getCode,txt_bank_num,txt_bank_name,txt_userName,txt_phoneNum;
	private Button bt_getMoney;
	private Balance_Model balanceModel;
	private View line_bankName;
	private  ImageView imgBank,imgAlipay;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.balance_getmoney);
		balanceModel = new Balance_Model(this);
		balanceModel.addResponseListener(this);
		initTop();
	}
	@Override
	public boolean handleMessage(Message msg) {
		// verification code read from an incoming SMS
		if(msg.what==CommentCodeConst.SMS){
			edit_inputCode.setText(msg.obj.toString());
		}
		return false;
	}
	public void  initTop(){
		leftLayout = (LinearLayout) findViewById(R.id.topview_left_layout);
		leftLayout.setOnClickListener(this);
		
		rightLayout = (FrameLayout) findViewById(R.id.topview_right_layout);
		rightLayout.setOnClickListener(this);
		
		no_fuwulayout = (LinearLayout) findViewById(R.id.no_fuwu);
		title = (TextView) findViewById(R.id.navigationbar_title);
		title.setText("提现现金");
		edit_money = (EditText)findViewById(R.id.edit_money);
		edit_inputCode = (EditText)findViewById(R.id.edit_inputCode);
		getFromBank = (RelativeLayout)findViewById(R.id.getFormBank);
		getFromAilpay = (RelativeLayout)findViewById(R.id.getFromAilpay);
		txt_bank_num = (TextView)findViewById(R.id.txt_bank_num);
		txt_bank_name = (TextView)findViewById(R.id.txt_bank_name);
		txt_userName = (TextView)findViewById(R.id.txt_userName);
		txt_phoneNum = (TextView)findViewById(R.id.txt_phoneNum);
		txt_getCode = (TextView)findViewById(R.id.txt_getCode);
		line_bankName = findViewById(R.id.line_bankName);
		 
		bt_getMoney = (Button)findViewById(R.id.bt_getMoney);
		imgBank  = (ImageView)findViewById(R.id.imgBank);
		imgAlipay = ( ImageView)findViewById(R.id.imgAlipay);
		txt_getCode.setOnClickListener(this);
		bt_getMoney.setOnClickListener(this);
		getFromBank.setOnClickListener(this);
		getFromAilpay.setOnClickListener(this);
		// initdata runs last because showView writes to the views found above.
		initdata();

	}
	public void initdata(){
		// The default is false, so an Intent without the flag shows the Alipay account.
		isBank = getIntent().getBooleanExtra("isBank", false);
		bindInfo = (BIND_ACOUNT)getIntent().getSerializableExtra("bindInfo");
		txt_phoneNum.setText(bindInfo.main_mobile);
		// The bank is shown only when it is asked for and bound; otherwise the Alipay side is
		// drawn, which needs bindInfo.ailPay to be set. Balance_Activity passes isBank false only
		// when ailPay is bound.
		if(isBank==true&&bindInfo.bank!=null){
			showView(true);
		}else{
			showView(false);
		}
		
	}
	/**
	 * showView records the account it shows in this field. bt_getMoney branches on this field.
	 */
	private boolean isBank;
	/**
	 * Taken from the Intent in initdata. onActivityResult fills in its ailPay or bank after a
	 * binding screen returns, so the next showView can draw the new account.
	 */
	private BIND_ACOUNT bindInfo ;
	/**
	 * Precondition: the account for the requested side must be non-null in bindInfo. The bank side
	 * shows name, number and holder. The Alipay side hides the bank-name row and its line and
	 * shows number and name in the same two fields. Icons and backgrounds mark the active side.
	 */
	public void showView(boolean isBank){
		this.isBank = isBank;
		if(isBank==true){
			  if(!txt_bank_name.isShown()){
		            txt_bank_name.setVisibility(View.VISIBLE);  
		            line_bankName.setVisibility(View.VISIBLE);
			  }
			  txt_bank_name.setText(bindInfo.bank.bank_name);
			  txt_bank_num.setText(bindInfo.bank.bank_number);
			  txt_userName.setText(bindInfo.bank.bank_user_name);
			  
			  imgAlipay.setImageResource(R.drawable.balance_alipay);
			  getFromAilpay.setBackgroundResource(R.drawable.balance_payway);
			  imgBank.setImageResource(R.drawable.balance_bank_active);
			  getFromBank.setBackgroundResource(R.drawable.balance_payway_active);
		}
		else{
			 txt_bank_name.setVisibility(View.GONE); 
	          line_bankName.setVisibility(View.GONE);
			  txt_bank_num.setText(bindInfo.ailPay.alipay_number);
			  txt_userName.setText(bindInfo.ailPay.alipay_name);
			  imgAlipay.setImageResource(R.drawable.balance_alipay_active);
			  getFromAilpay.setBackgroundResource(R.drawable.balance_payway_active);
			  imgBank.setImageResource(R.drawable.balance_bank);
			  getFromBank.setBackgroundResource(R.drawable.balance_payway);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getFormBank:
			// An unbound bank starts binding for result BIND_BANK, and onActivityResult then
			// switches to it; a bound bank is switched to at once.
			if(bindInfo.bank==null){
				Intent intent = new Intent(this,Balance_BindBankActivity.class);
				startActivityForResult(intent, CommentCodeConst.BIND_BANK);
			}else
				 showView(true);
			break;
		case R.id.getFromAilpay:
			if(bindInfo.ailPay==null){
				Intent intent = new Intent(this,Balance_BindAlipayActivity.class);
				startActivityForResult(intent, CommentCodeConst.BIND_ALIPAY);
			}
			else
				 showView(false);
			break;
		case R.id.txt_getCode:
		String phoneNum = txt_phoneNum.getText().toString();
			if(phoneNum!=null){
				// The handler is handed over before the code is requested, so SMSReceiver can post
				// the code to handleMessage as message SMS.
				SMSReceiver.handler = this.mHandler;
				balanceModel.getVerifyCode();
			}
			
		    break;
		case R.id.bt_getMoney:
			String money = edit_money.getText().toString();
			String code = edit_inputCode.getText().toString();
			// Nothing is sent and no message is shown when the amount or code is empty. The third
			// argument is the bank name for a bank payout, or the Alipay account name otherwise.
			if(!money.equals("")&&!code.equals("")){
				if(isBank)
					balanceModel.getMoney(money,code,bindInfo.bank.bank_name);
				else{
					balanceModel.getMoney(money,code,bindInfo.ailPay.alipay_name);
				}
			}
			
			break;
		case R.id.topview_left_layout:
			finish();
			break;
		default:
			break;
		}
	}
	public static boolean isMobile(String mobiles){  
	       Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");  
	       Matcher m = p.matcher(mobiles);  
	       return m.matches();  
	  }

	  @Override
	  public void OnMessageResponse(String url, JSONObject jo,
	            AjaxStatus status) throws JSONException {
		  // A balance reply re-reads the Intent's account choice and redraws it, which resets
		  // isBank to the Intent's value.
		  if(url.endsWith(ProtocolConst.BALANCE_GET)){
			  initdata();
		  }
		 else if(url.endsWith(ProtocolConst.GET_VERFYCODE)){
			  Toast.makeText(this, balanceModel.responStatus.msg, Toast.LENGTH_SHORT).show();
		  }
		 else if(url.endsWith(ProtocolConst.GET_MONEY)){
			 Toast.makeText(this, balanceModel.responStatus.msg, Toast.LENGTH_SHORT).show();
			 // The message is toasted in either case. Only ret 0 returns the order and closes, and
			 // Balance_Activity handles that result under GET_MONEY.
			 if(balanceModel.responStatus.ret==0){
				 Intent intent = new Intent();
				 intent.putExtra("moneyOrder", balanceModel.order);
				 setResult(RESULT_OK,intent);
				 finish();
			 }
		  }
	}
	  
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    	/**
	    	 * 接收绑定信息
	    	 * */
	    	if(requestCode==CommentCodeConst.BIND_ALIPAY){
	    		// A cancelled binding leaves bindInfo and the shown account unchanged.
	    		if(resultCode==RESULT_OK){
	    			bindInfo.ailPay = (ALIPAY_INFO)data.getSerializableExtra("aliPay");
	    			showView(false);
	    		}
	    	}else  if(requestCode==CommentCodeConst.BIND_BANK&&resultCode==RESULT_OK){
	    		bindInfo.bank = (BANK_INFO)data.getSerializableExtra("bank");
	    		showView(true);
	    	}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onDestroy() {
		// A screen that is gone takes no more codes, unless a newer screen has taken the handler.
		if(SMSReceiver.handler==this.mHandler) SMSReceiver.handler = null;
		super.onDestroy();
	}
	
	
}
