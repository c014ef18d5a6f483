/*
 * Edits a phone number in one of two modes chosen by the boolean "isComefromBrief" extra. Without
 * it, commit hands the text straight back as "sellerPhone", the key SellerInfo_PerfectActivity
 * reads for its phone request. With it, commit sends the number through updatePhone, and only a
 * successful ADMIN_UPDATE reply returns it as "phoneNumber" and closes the screen. An optional
 * "phoneNumber" extra prefills the field.
 */
package com.quabetix.mykaradmin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.BeeFramework.model.BusinessResponse;
import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.model.MyKar_Seller_InfoModel;
import com.quabetix.mykaradmin.model.ProtocolConst;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SellerPhone_Activity extends BaseActivity implements View.OnClickListener,BusinessResponse
{
	private LinearLayout leftLayout,no_fuwulayout;
	private FrameLayout rightLayout;
	private TextView title;
    private Button  btn_comit ;
    private EditText edit_input;
    /**
     * Holds the number last committed; it is set before updatePhone so that the later reply
     * returns exactly the number that was sent.
     */
    public String phoneNumber;
    public boolean isComefromBrief;
    private MyKar_Seller_InfoModel infoModel;
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.seller_phone);
		isComefromBrief = getIntent().getBooleanExtra("isComefromBrief", false);
		phoneNumber = getIntent().getStringExtra("phoneNumber");
		infoModel = new MyKar_Seller_InfoModel(SellerPhone_Activity.this);
		infoModel.addResponseListener(this);
		initTop();
		initBody();
	}
	
	public void initTop()
	{
		leftLayout = (LinearLayout) findViewById(R.id.topview_left_layout);    
		leftLayout.setOnClickListener(this);
		rightLayout = (FrameLayout) findViewById(R.id.topview_right_layout);
		rightLayout.setOnClickListener(this);
		
		no_fuwulayout = (LinearLayout) findViewById(R.id.no_fuwu);
		
		title = (TextView) findViewById(R.id.navigationbar_title);
		title.setText("电话号码");
		
		rightLayout.setOnClickListener(this);

	}
	
	private void initBody()
	{
		btn_comit = (Button) findViewById(R.id.btn_sellerPhone_commit);
		edit_input = (EditText) findViewById(R.id.edit_sellerPhone);
		// The extra is absent when the caller gives no current number, leaving the field empty.
		if(phoneNumber != null)
			edit_input.setText(phoneNumber);
		btn_comit.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.topview_left_layout:
			CloseKeyBoard(edit_input);
			finish();
			break;
		case R.id.btn_sellerPhone_commit:
		{
			// In this mode the screen and keyboard stay open until the server answers; a failed
			// reply leaves the screen as it is and shows nothing.
			if(isComefromBrief)
			{
				phoneNumber = edit_input.getText().toString();
				infoModel.updatePhone(phoneNumber);
			}
			else 
			{
				CloseKeyBoard(edit_input);
				phoneNumber = edit_input.getText().toString();
				Intent intent = new Intent();
				intent.putExtra("sellerPhone", phoneNumber);
				setResult(Activity.RESULT_OK,intent);
				finish();
			}
		}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * The same pattern as in SellerName_Activity: for example "18912345678" matches, while
	 * "14812345678" does not, since 14 is not an accepted prefix.
	 */
	public static boolean isMobile(String mobiles) 
	{
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException 
	{
		// The URL is tested first, so jo is read only for the update reply; any non-zero ret keeps
		// the screen open.
		if(url.endsWith(ProtocolConst.ADMIN_UPDATE) && jo.optInt("ret") == 0)
		{
			Intent intent = new Intent();
			intent.putExtra("phoneNumber", phoneNumber);
			setResult(Activity.RESULT_OK,intent);
			finish();
		}
	}
	
}
