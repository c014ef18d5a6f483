/*
 * Lists the orders that Issue_Model loads for the grab-order screen. The first page is requested
 * when the view is created, on pull-to-refresh, on a tap on the empty view, and on an OK result
 * from the detail screen. Load-more asks for the next page. Only responses whose URL ends with
 * "admin/find" update the list, which reuses one adapter over the model's orderList.
 */
package com.quabetix.mykaradmin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.quabetix.BeeFramework.fragment.BaseFragment;
import com.quabetix.BeeFramework.model.BusinessResponse;
import com.quabetix.BeeFramework.view.MyListView;
import com.quabetix.mykaradmin.CommentCodeConst;
import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.activity.Rob_DetailActivity;
import com.quabetix.mykaradmin.adapter.RobOrderAdatper;
import com.quabetix.mykaradmin.model.Issue_Model;

import org.json.JSONException;
import org.json.JSONObject;

public class RobOrderFragment extends BaseFragment implements BusinessResponse, View.OnClickListener, XListView.IXListViewListener {

	private RobOrderAdatper adapter;
	private RelativeLayout tBconfirm, unDone, done, no_orderLayout;
	private TextView txt_tBconfirm, txt_unDone, txt_done;
	private MyListView mListView;
	private ImageView right;

	private boolean isDete;
	/**
	 * Created in onCreate and registered before any request, so responses reach OnMessageResponse.
	 */
	private Issue_Model issueModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		issueModel = new Issue_Model(getActivity());
		issueModel.addResponseListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.roborder_fragment, null);
		initTop(view);
		initBody(view);
		issueModel.getUserPublishOrder();
		return view;
	}

	private void initTop(View view) {
		// top
		TextView title = (TextView) view.findViewById(R.id.navigationbar_title);
		title.setText("抢单");
		view.findViewById(R.id.topview_left_layout).setVisibility(View.INVISIBLE);
		view.findViewById(R.id.topview_right_layout).setVisibility(View.INVISIBLE);
		right = (ImageView) view.findViewById(R.id.top_view_right);
	}

	private void initBody(View view) {
		no_orderLayout = (RelativeLayout) view.findViewById(R.id.no_order);
		// The empty-state view doubles as a retry button, and a tap on it reloads the first page.
		no_orderLayout.setOnClickListener(this);
		// listview
		mListView = (MyListView) view.findViewById(R.id.order_listview);
		// Load-more starts enabled, and OnMessageResponse turns it off once the model reports no
		// next page.
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this, 0);
		mListView.setOnItemClickListener(new MyOnItemListener());
	}

	/**
	 * The adapter is bound to orderList itself, so later responses only need notifyDataSetChanged.
	 * A new adapter is made only when none exists or the list has none attached.
	 */
	public void setAdatpter() {
		if (adapter != null && mListView.getAdapter() != null) {
			adapter.notifyDataSetChanged();
		} else {
			adapter = new RobOrderAdatper(getActivity(), issueModel.orderList);
			mListView.setAdapter(adapter);
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Responses for any other URL leave the list, the header and the footer as they are.
		if (url.endsWith("admin/find")) {
			mListView.stopRefresh();
			mListView.stopLoadMore();
			mListView.setRefreshTime();
			if (issueModel.hasNext) {
				mListView.setPullLoadEnable(true);
			} else {
				mListView.setPullLoadEnable(false);
			}
			// Both branches rebind the adapter, so an empty result also clears rows shown earlier
			// behind the empty view.
			if (issueModel.orderList.size() > 0) {
				no_orderLayout.setVisibility(View.GONE);
				setAdatpter();
			} else {
				no_orderLayout.setVisibility(View.VISIBLE);
				setAdatpter();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_order:
			issueModel.getUserPublishOrder();
			break;
		default:
			break;
		}
	}

	private class MyOnItemListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// List positions run one ahead of orderList, hence position - 1; the refresh header
			// and the load-more footer open nothing. The whole order object goes to the detail
			// screen.
			if (position < 1 || position > issueModel.orderList.size()) {
				return;
			}
			Intent intent = new Intent(getActivity(), Rob_DetailActivity.class);
			intent.putExtra("RobOrder", issueModel.orderList.get(position - 1));
			// ROB identifies this request in onActivityResult.
			startActivityForResult(intent, CommentCodeConst.ROB);
		}
	}

	@Override
	public void onRefresh(int id) {
		// Refresh calls the same first-page request that view creation uses.
		issueModel.getUserPublishOrder();
	}

	@Override
	public void onLoadMore(int id) {
		// Without a further page, the load-more gesture sends nothing.
		if (issueModel.hasNext) {
			issueModel.getMoreUserPublishOrder();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The base class gets the result first, before the reload decision.
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request ROB reloads the list. Other results leave it as it is.
		if (resultCode == getActivity().RESULT_OK) {
			switch (requestCode) {
			case CommentCodeConst.ROB:
				issueModel.getUserPublishOrder();
				break;
			}
		}
	}
}
