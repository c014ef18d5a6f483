/*
 * Lets the merchant add a new service item or edit or delete an existing one, depending on whether
 * the intent carries a "goods" extra. The add button copies the form fields into a new
 * SHANGHUDETAIL_GOODS and opens a category popup. Picking one of three categories calls commit,
 * which sends the item through MyKar_Seller_FuWuModel as an add or an update. The model reports
 * back through OnMessageResponse, which shows a message and closes the screen on success.
 */
package com.quabetix.mykaradmin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.BeeFramework.model.BusinessResponse;
import com.quabetix.BeeFramework.view.MyListView;
import com.quabetix.BeeFramework.view.ToastView;
import com.quabetix.mykaradmin.PopUpWindow.Pop_FuWuType;
import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.component.ClearEditText;
import com.quabetix.mykaradmin.model.MyKar_Seller_FuWuModel;
import com.quabetix.mykaradmin.model.ProtocolConst;
import com.quabetix.mykaradmin.protocol.SHANGHUDETAIL_GOODS;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Seller_FuWU_EditActivity extends BaseActivity implements
		View.OnClickListener, BusinessResponse {
	private LinearLayout leftLayout;
	private FrameLayout rightLayout;
	private TextView title;
	private ImageView rightImg;
	private MyListView mListView;
	private Button add, cancel;
	private ClearEditText et_fuwuName, et_fuwuTime, et_fuwuPrice, et_fuwuIntro,
			et_orginPrice;
	private Pop_FuWuType popfuwuType;
	private SHANGHUDETAIL_GOODS goods;
	private int good_id;
	private MyKar_Seller_FuWuModel fuwuModel;
	/**
	 * True only when no "goods" extra was passed; it decides whether fields are prefilled, what
	 * cancel does and whether commit adds or updates.
	 */
	private boolean isAddFuwu;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.seller_fuwu_edit);
		goods = (SHANGHUDETAIL_GOODS) getIntent().getSerializableExtra("goods");
		if (goods == null)
			isAddFuwu = true;
		else {
			// The id is kept apart because the add button replaces goods with a fresh object that
			// has no id. commit copies it back before an update, and delete sends it. In add mode it
			// stays 0.
			good_id = goods.goods_id;
		}
		fuwuModel = new MyKar_Seller_FuWuModel(this);
		// Registering the listener routes the model's add, update and delete responses to
		// OnMessageResponse.
		fuwuModel.addResponseListener(this);
		initTop();
	}

	public void initTop() {
		leftLayout = (LinearLayout) findViewById(R.id.topview_left_layout);
		leftLayout.setOnClickListener(this);
		rightLayout = (FrameLayout) findViewById(R.id.topview_right_layout);
		title = (TextView) findViewById(R.id.navigationbar_title);
		title.setText("商户服务项目");

		add = (Button) findViewById(R.id.add_fuwu);
		cancel = (Button) findViewById(R.id.cancel_fuwu);
		et_fuwuName = (ClearEditText) findViewById(R.id.et_fuwuName);
		et_fuwuPrice = (ClearEditText) findViewById(R.id.et_fuwuPrice);
		et_fuwuIntro = (ClearEditText) findViewById(R.id.et_fuwuIntro);
		et_orginPrice = (ClearEditText) findViewById(R.id.et_fuwu_orgin_Price);
		et_fuwuTime = (ClearEditText) findViewById(R.id.et_fuwuTime);
		if (!isAddFuwu) {
			et_fuwuName.setText(goods.goods_name);
			et_fuwuPrice.setText(goods.goods_price);
			et_fuwuIntro.setText(goods.goods_brief);
			et_orginPrice.setText(goods.original_price);
			// server_time is a number, so appending "" turns it into text for the field.
			et_fuwuTime.setText(goods.server_time + "");
		} else {
			// Cancel deletes only an existing item, so it is hidden when adding.
			cancel.setVisibility(View.GONE);
		}
		add.setOnClickListener(this);
		cancel.setOnClickListener(this);
		// All four popup buttons are wired to this activity's onClick, which maps them to
		// categories or closes the popup.
		popfuwuType = new Pop_FuWuType(this);
		popfuwuType.bt_beauty.setOnClickListener(this);
		popfuwuType.bt_fixup.setOnClickListener(this);
		popfuwuType.bt_refit.setOnClickListener(this);
		popfuwuType.bt_fuwuCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topview_left_layout:
			finish();
			break;
		case R.id.bt_beauty:
			// The category is passed to commit before the popup is dismissed, so the request is
			// already sent when the popup closes.
			commit(1);
			popfuwuType.dismiss();
			break;
		case R.id.bt_fixup:
			commit(2);
			popfuwuType.dismiss();
			break;
		case R.id.bt_refit:
			commit(3);
			popfuwuType.dismiss();
			break;
		case R.id.bt_fuwuCancel:
			popfuwuType.dismiss();
			break;
		case R.id.cancel_fuwu:
			if (!isAddFuwu) {
				// Deletes by the id saved in onCreate; on success OnMessageResponse shows a toast
				// and closes the screen.
				fuwuModel.deleteFuwu(good_id);
			} else {
				et_fuwuName.setText("");
				et_fuwuPrice.setText("");
				et_fuwuIntro.setText("");
				et_orginPrice.setText("");
				et_fuwuTime.setText("");
			}
			break;

		case R.id.add_fuwu:
			String name = et_fuwuName.getText().toString();
			String price = et_fuwuPrice.getText().toString();
			String summary = et_fuwuIntro.getText().toString();
			String orginPrice = et_orginPrice.getText().toString();
			String time = et_fuwuTime.getText().toString();
			// A new object is built on every press, so it holds only the current field text and no
			// id; commit restores the id for updates.
			goods = new SHANGHUDETAIL_GOODS();
			goods.goods_name = name;
			goods.goods_price = price;
			goods.goods_brief = summary;
			goods.original_price = orginPrice;
			// An empty time leaves server_time at its default; text that is not a valid long makes
			// Long.parseLong throw NumberFormatException.
			if (!time.equals(""))
				goods.server_time = Long.parseLong(time);
			goods.status = 1;
			// The request is sent only after a category is chosen, so goods always holds this
			// press's values when commit runs.
			popfuwuType.showPopView(R.id.seller_fuwu_edit, true);
			break;

		default:
			break;
		}
	}

	/**
	 * For example, editing the item with id 7 and choosing the second button sends an update with
	 * category 2 and goods_id 7.
	 */
	private void commit(int category) {
		goods.category = category;
		if (isAddFuwu) {
			fuwuModel.addGoods(goods);
		} else {
			goods.goods_id = good_id;
			fuwuModel.update(goods);
		}
	}

	/**
	 * matches() needs the whole string to fit, so the text must be exactly 11 digits with an
	 * allowed three-digit prefix.
	 */
	public static boolean isMobile(String mobiles) {
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	public void signup() {
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// A ret of 0 counts as success, and the URL suffix picks the message; a success on any
		// other URL does nothing. Any other ret shows the server's msg and keeps the screen open.
		if (fuwuModel.reStatus.ret == 0) {
			if (url.endsWith(ProtocolConst.ADMIN_FUWU_ADD)) {
				showToast("添加成功");
				finish();
			} else if (url.endsWith(ProtocolConst.ADMIN_FUWU_UP)) {
				showToast("修改成功");
				finish();
			} else if (url.endsWith(ProtocolConst.DELETEFUWU)) {
				showToast("商品已下架");
				finish();
			}
		} else {
			showToast(fuwuModel.reStatus.msg);
		}
	}

	@Override
	public void showToast(String msg) {
		new ToastView(this, msg).show();
	}

	public void CloseKeyBoard() {
	}
}
