/*
 * Shows the seller's profile: image, name, address, phone and description. getdesc fetches these,
 * and they are written to the views once the reply has ret 0. Two buttons open editors for the
 * phone and the description with startActivityForResult. onActivityResult writes the returned
 * value into the model's shanghudetail and onto the screen, so a later editor launch is given the
 * updated value.
 */
package com.quabetix.mykaradmin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.BeeFramework.model.BusinessResponse;
import com.quabetix.BeeFramework.view.MyDialog;
import com.quabetix.BeeFramework.view.WebImageView;
import com.quabetix.mykaradmin.CommentCodeConst;
import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.model.MyKar_Seller_InfoModel;
import com.quabetix.mykaradmin.model.ProtocolConst;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Seller_Brief_Activity extends BaseActivity implements
		View.OnClickListener, BusinessResponse {
	private LinearLayout leftLayout;
	private FrameLayout rightLayout;
	private TextView title, addText;
	private ImageView rightImg;
	private View contact_bt, sellerBrif_bt;
	private WebImageView img_faceIcon;
	private TextView txt_phone, txt_brief, txt_sellerStore, txt_address;
	private MyDialog dialog;
	private MyKar_Seller_InfoModel infoModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seller_brief);
		initTop();
		initBody();
		// The model is created after the views are bound, because initData writes into them when
		// the getdesc reply arrives.
		infoModel = new MyKar_Seller_InfoModel(this);
		infoModel.addResponseListener(this);
		infoModel.getdesc();
	}

	private void initBody() {
		txt_address = (TextView) this.findViewById(R.id.txt_address);
		txt_sellerStore = (TextView) this.findViewById(R.id.txt_sellerStore);
		txt_phone = (TextView) this.findViewById(R.id.txt_phone);
		txt_brief = (TextView) this.findViewById(R.id.txt_brief);// 商户简介
		img_faceIcon = (WebImageView) this.findViewById(R.id.img_faceIcon);
		img_faceIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		contact_bt = findViewById(R.id.contact_bt);
		sellerBrif_bt = findViewById(R.id.sellerBrif_bt);
		contact_bt.setOnClickListener(this);
		sellerBrif_bt.setOnClickListener(this);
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
		// The save text is hidden here; saving happens in the editor screens.
		addText.setVisibility(View.GONE);
		addText.setText("保存");
		addText.setOnClickListener(this);
	}

	public void initData() {
		// The seller image is loaded from the URL in the reply, centre-cropped as set in initBody.
		img_faceIcon.setImageWithURL(this, infoModel.shanghudetail.seller_img);

		txt_address.setText(infoModel.shanghudetail.address);
		txt_brief.setText(infoModel.shanghudetail.seller_desc);
		txt_phone.setText(infoModel.shanghudetail.contact_phone);
		txt_sellerStore.setText(infoModel.shanghudetail.seller_name);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contact_bt:
			Intent contact = new Intent(Seller_Brief_Activity.this, SellerPhone_Activity.class);
			// Tells the phone screen that it was opened from here, and passes the current number
			// to prefill.
			contact.putExtra("isComefromBrief", true);
			contact.putExtra("phoneNumber", infoModel.shanghudetail.contact_phone);
			// Request code UPDATEPHONE must match the phone branch in onActivityResult.
			startActivityForResult(contact, CommentCodeConst.UPDATEPHONE);
			break;
		case R.id.topview_left_layout:
			finish();
			break;
		case R.id.sellerBrif_bt:
			Intent intent = new Intent(Seller_Brief_Activity.this,
					Seller_Brief_EditActivity.class);
			intent.putExtra("seller_desc", infoModel.shanghudetail.seller_desc);
			// Request code UPDATEBRIF must match the description branch in onActivityResult.
			startActivityForResult(intent, CommentCodeConst.UPDATEBRIF);
			break;
		default:
			break;
		}
	}

	/**
	 * True only when the whole string matches: one of the listed 13, 15 or 18 prefixes followed by
	 * eight digits, eleven characters in all.
	 */
	public static boolean isMobile(String mobiles) {
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	public void CloseKeyBoard() {

	}
	public void signup() {
	}
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Replies are told apart by the end of the URL; a non-zero ret leaves the views empty.
		if (url.endsWith(ProtocolConst.ADMIN_GETDESC)) {
			if (jo.optInt("ret") == 0) {
					initData();
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code picks which field to update; a cancelled editor (no RESULT_OK) changes
		// nothing.
		if(requestCode== CommentCodeConst.UPDATEBRIF ){
			if(resultCode == RESULT_OK){
				String desc = data.getStringExtra("seller_desc");
				// Written back into the model as well, so the next description edit starts from
				// this text.
				infoModel.shanghudetail.seller_desc = desc;
				txt_brief.setText(desc);
			}
		}else if(requestCode== CommentCodeConst.UPDATEPHONE){
			if(resultCode==RESULT_OK){
				String phone = data.getStringExtra("phoneNumber");
				// Kept in the model so the next phone edit is prefilled with the new number.
				infoModel.shanghudetail.contact_phone = phone;
				txt_phone.setText(phone);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
