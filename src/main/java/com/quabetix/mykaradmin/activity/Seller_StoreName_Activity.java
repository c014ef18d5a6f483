/*
 * Asks for a store name and hands it back to the calling activity instead of sending it to a
 * server. The commit button puts the text into the result under "sellerStore" with RESULT_OK and
 * finishes. The back arrow finishes without setting a result, so the caller gets Android's default
 * RESULT_CANCELED.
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

public class Seller_StoreName_Activity extends BaseActivity implements
		View.OnClickListener, BusinessResponse {
	private LinearLayout leftLayout, no_fuwulayout;
	private FrameLayout rightLayout;
	private TextView title;
	private Button btn_comit;
	private EditText edit_input;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.seller_storename);
		initTop();
		initBody();
	}

	public void initTop() {
		// 左箭头
		leftLayout = (LinearLayout) findViewById(R.id.topview_left_layout);
		leftLayout.setOnClickListener(this);
		rightLayout = (FrameLayout) findViewById(R.id.topview_right_layout);
		// No case in onClick matches the right area's id, so its clicks go to the default branch.
		rightLayout.setOnClickListener(this);
		no_fuwulayout = (LinearLayout) findViewById(R.id.no_fuwu);
		title = (TextView) findViewById(R.id.navigationbar_title);
		title.setText("店铺名称");
		rightLayout.setOnClickListener(this);

	}

	private void initBody() {
		btn_comit = (Button) findViewById(R.id.btn_sellerStore_commit);
		edit_input = (EditText) findViewById(R.id.edit_seller_storeName);
		btn_comit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topview_left_layout:
			CloseKeyBoard(edit_input);
			finish();
			break;

		case R.id.btn_sellerStore_commit:
			CloseKeyBoard(edit_input);
			String str = edit_input.getText().toString();
			Intent intent = new Intent();
			// The text is returned as typed, so an empty field sends "" with RESULT_OK.
			intent.putExtra("sellerStore", str);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * matches() needs the whole input to fit, so only 11-digit strings with an allowed prefix
	 * pass.
	 */
	public static boolean isMobile(String mobiles) {
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * The screen sends no requests, so there is nothing to handle.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
	}
}
