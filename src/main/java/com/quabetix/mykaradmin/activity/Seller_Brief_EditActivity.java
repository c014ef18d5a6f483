/*
 * Edits the seller description. The text is prefilled from the seller_desc extra and sent through
 * MyKar_Seller_InfoModel.update when save is tapped. On a ret 0 reply the sent text is returned as
 * the seller_desc result with RESULT_OK and the screen closes, which Seller_Brief_Activity reads
 * back in its onActivityResult.
 */
package com.quabetix.mykaradmin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.BeeFramework.model.BusinessResponse;
import com.quabetix.BeeFramework.view.ToastView;
import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.model.MyKar_Seller_InfoModel;
import com.quabetix.mykaradmin.model.ProtocolConst;

import org.json.JSONException;
import org.json.JSONObject;

public class Seller_Brief_EditActivity extends BaseActivity implements
		View.OnClickListener, BusinessResponse {
	private LinearLayout leftLayout;
	private FrameLayout rightLayout;
	private TextView title, addText;
	private ImageView rightImg;
	private EditText edit_seller_biref;
	/**
	 * Holds the text sent by the last save; this value, not the current field content, is
	 * returned.
	 */
	private String seller_desc;
	private MyKar_Seller_InfoModel infoModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seller_brief_edit);
		initTop();
		infoModel = new MyKar_Seller_InfoModel(this);
		infoModel.addResponseListener(this);
		// Must run after initTop, which binds edit_seller_biref.
		initData();
	}

	private void initData() {
		String desc = getIntent().getStringExtra("seller_desc");
		// A missing extra leaves the field as the layout defines it.
		if(desc!=null){
			edit_seller_biref.setText(desc);
		}
	}

	public void initTop() {
		leftLayout = (LinearLayout) this.findViewById(R.id.topview_left_layout);
		leftLayout.setOnClickListener(this);
		rightLayout = (FrameLayout) this
				.findViewById(R.id.topview_right_layout);
		rightLayout.setOnClickListener(this);
		title = (TextView) this.findViewById(R.id.navigationbar_title);
		title.setText("商户简介");
		addText = (TextView) this.findViewById(R.id.delete_text);
		addText.setBackgroundResource(R.drawable.mykar_delete);
		addText.setVisibility(View.VISIBLE);
		addText.setText("保存");
		addText.setOnClickListener(this);
		edit_seller_biref = (EditText) findViewById(R.id.edit_seller_biref);
		addText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topview_left_layout:
			finish();
			break;
		// Both the top-right area and the save text send the update; each tap sends a new request.
		case R.id.topview_right_layout:
		case R.id.delete_text:
			seller_desc = edit_seller_biref.getText().toString();
			infoModel.update(seller_desc);
			break;

		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if(url.endsWith(ProtocolConst.ADMIN_UPDATE)){
			// A non-zero ret does nothing, so the screen stays open with the text kept.
			if(jo.optInt("ret")==0){
				Intent intent = new Intent();
				intent.putExtra("seller_desc", seller_desc);
				setResult(RESULT_OK , intent );
				finish();
				new ToastView(this, "更新成功").show();
			}
		}
	}
}
