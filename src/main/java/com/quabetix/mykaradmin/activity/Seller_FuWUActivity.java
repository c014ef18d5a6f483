/*
 * Lists the seller's service items from MyKar_Seller_FuWuModel, with pull refresh and load-more
 * turned off. Tapping a row opens the editor with that item, and the add button or top-right area
 * opens it with no item. Each onResume builds a new model, sets the list's adapter on its empty
 * list and fetches again. The reply rebuilds the adapter and shows a placeholder when there are no
 * items.
 */
package com.quabetix.mykaradmin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.BeeFramework.model.BusinessResponse;
import com.quabetix.BeeFramework.view.MyListView;
import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.adapter.FuWU_Adapter;
import com.quabetix.mykaradmin.model.MyKar_Seller_FuWuModel;
import com.quabetix.mykaradmin.model.ProtocolConst;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Seller_FuWUActivity extends BaseActivity implements
		View.OnClickListener, BusinessResponse,XListView.IXListViewListener{
	private LinearLayout leftLayout;
	private FrameLayout rightLayout;
	private TextView title;
	private ImageView rightImg;
	private MyListView mListView;
	private Button bt_addFuwu;
	private MyKar_Seller_FuWuModel fuwuModel;
	/**
	 * Placeholder shown only when the last reply had no items.
	 */
	private LinearLayout no_fuwulayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seller_fuwu);
		initTop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recreated and fetched again on every resume so that items added or changed in the editor
		// show on return. The list is put on the new, still empty model at once, so no row of the
		// old one is left to tap until the reply fills it.
		fuwuModel = new MyKar_Seller_FuWuModel(this);
		setAdapter();
		fuwuModel.addResponseListener(this);
		fuwuModel.getGoods();
	}
	public void initTop() {
		bt_addFuwu = (Button) findViewById(R.id.bt_addFuwu);
		
		leftLayout = (LinearLayout) this.findViewById(R.id.topview_left_layout);
		leftLayout.setOnClickListener(this);
		rightLayout = (FrameLayout) this
				.findViewById(R.id.topview_right_layout);
		rightLayout.setOnClickListener(this);
		no_fuwulayout = (LinearLayout) findViewById(R.id.no_fuwu);
		rightImg = (ImageView) this.findViewById(R.id.top_view_right);
		rightImg.setImageResource(R.drawable.header_right_bg);
		TextView addText = (TextView) findViewById(R.id.delete_text);
		addText.setText("添加");
		addText.setVisibility(View.VISIBLE);
		title = (TextView) this.findViewById(R.id.navigationbar_title);
		title.setText("商户服务项目");
		mListView = (MyListView) findViewById(R.id.seller_fuwu_listview);
		// Listener id 0; the refresh and load-more callbacks stay empty because both pulls are
		// disabled below.
		mListView.setXListViewListener(this, 0);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
					// position 0 is the list header
					Intent intent = new Intent(Seller_FuWUActivity.this, Seller_FuWU_EditActivity.class);
					// Example: tapping the first item row, position 1, sends good_list[0] as the
					// goods extra.
					intent.putExtra("goods", fuwuModel.good_list.get(position-1));
					startActivity(intent);
			}
		});
		rightLayout.setOnClickListener(this);
		bt_addFuwu.setOnClickListener(this);
	}
	private void setAdapter() {
		// A new adapter on each call, so it always wraps the list of the current model.
		FuWU_Adapter adapter = new FuWU_Adapter(this, fuwuModel.good_list);
		mListView.setAdapter(adapter);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topview_left_layout:
			finish();
			break;
		case R.id.topview_right_layout:
		// No goods extra is passed, so the editor starts with no item.
		case R.id.bt_addFuwu:
				Intent intent = new Intent(Seller_FuWUActivity.this, Seller_FuWU_EditActivity.class);
				startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Same pattern as in Seller_Brief_Activity: true only for an eleven-character string of a
	 * listed prefix and eight digits.
	 */
	public static boolean isMobile(String mobiles) {
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	public void CloseKeyBoard() {

	}

	/**
	 * Left empty; pull refresh is disabled in initTop, and onResume refetches instead.
	 */
	@Override
	public void onRefresh(int id) {
		
	}

	/**
	 * Left empty; load-more is disabled in initTop.
	 */
	@Override
	public void onLoadMore(int id) {
		
	}
	public void signup() {
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if(url.endsWith(ProtocolConst.ADMIN_FUWU)){
			// Set even when empty, or the rows of the last reply stay under the placeholder.
			setAdapter();
			if(fuwuModel.good_list.size()>0){
				no_fuwulayout.setVisibility(View.GONE);
			}else{
				no_fuwulayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
