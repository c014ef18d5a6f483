/*
 * Lets the user type a contact name and returns it to the caller as the "sellerName" extra with
 * RESULT_OK. The back button closes the keyboard and finishes without setting a result, so the
 * caller receives RESULT_CANCELED and keeps its old value.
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SellerName_Activity extends BaseActivity implements View.OnClickListener,BusinessResponse
{
	private LinearLayout  leftLayout,no_fuwulayout;
	private FrameLayout rightLayout;
	private TextView title;
    private Button  btn_comit ;
    private EditText edit_input;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.seller_name);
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
		title.setText("店铺名称");
		
		// Registers the same listener a second time; onClick has no case for this layout, so a tap
		// on it does nothing.
		rightLayout.setOnClickListener(this);

	}
	
	private void initBody()
	{
		btn_comit = (Button) findViewById(R.id.btn_sellerName_commit);
		edit_input = (EditText) findViewById(R.id.edit_seller_name);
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
		case R.id.btn_sellerName_commit:
		{
			CloseKeyBoard(edit_input);
			// The text goes back exactly as typed, so an empty field returns an empty name.
			String str = edit_input.getText().toString();
			Intent intent = new Intent();
			intent.putExtra("sellerName", str);
			setResult(Activity.RESULT_OK,intent);
			finish();
		}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Accepts 11-digit numbers whose first three digits are 130 to 139, 150 to 159 except 154,
	 * 180, or 185 to 189; for example "13812345678" matches while "15412345678" does not.
	 */
	public static boolean isMobile(String mobiles) 
	{
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * No request is ever sent from this screen, so there are no replies to handle.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
	}
}
