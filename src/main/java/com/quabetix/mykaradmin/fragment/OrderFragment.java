/*
 * Shows the orders loaded by MyKar_Seller_OrderModel in three tabs (to be confirmed, unfinished,
 * finished) inside a pull-to-refresh list. A tab click, refresh or load-more goes through
 * findOrderList or findMoreOrderList, which store the tab code in STATE and ask the model for the
 * matching page. The model answers through OnMessageResponse, which rebinds the adapter to the
 * model's order_list and updates the empty view and the load-more switch. A delete mode lets one
 * order at a time be selected. An order id returned from the detail screen is removed from the
 * list.
 */
package com.quabetix.mykaradmin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.quabetix.BeeFramework.fragment.BaseFragment;
import com.quabetix.BeeFramework.model.BusinessResponse;
import com.quabetix.BeeFramework.view.MyListView;
import com.quabetix.mykaradmin.CommentCodeConst;
import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.activity.Order_DetailActivity;
import com.quabetix.mykaradmin.adapter.OrderAdatper;
import com.quabetix.mykaradmin.model.MyKar_Seller_OrderModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFragment extends BaseFragment implements BusinessResponse,View.OnClickListener,XListView.IXListViewListener{

	private OrderAdatper adapter;
	private MyKar_Seller_OrderModel orderModel;
	private RelativeLayout tBconfirm,unDone,done,no_orderLayout;
	private LinearLayout deleteView;
	private TextView txt_tBconfirm,txt_unDone,txt_done,deleteTxt;
	private MyListView mListView;
	private ImageView right;
	
	/**
	 * True while the list is in delete mode, when item clicks select an order instead of opening
	 * it.
	 */
	private boolean isDete;
	
	/**
	 * Current tab's order state code; ORDER_WAIT_FOR_CONFIRM (to be confirmed) is the default tab.
	 * It is also the request code for the detail screen.
	 */
	private int STATE = CommentCodeConst.ORDER_WAIT_FOR_CONFIRM;
	/**
	 * Holds at most one selected order id, because each selection clears it before adding.
	 */
	private ArrayList<Long> deleteArray = new ArrayList<Long>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderModel = new MyKar_Seller_OrderModel(getActivity());
		// Registered in onCreate so that the first page requested in onCreateView already reports
		// back to this fragment.
		orderModel.addResponseListener(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.order_fragment, null);
		//top
		TextView title = (TextView) view.findViewById(R.id.navigationbar_title);
		title.setText("订单");
		view.findViewById(R.id.topview_left_layout).setVisibility(View.INVISIBLE);
		view.findViewById(R.id.topview_right_layout).setVisibility(View.INVISIBLE);
		right = (ImageView) view.findViewById(R.id.top_view_right);
		deleteTxt = (TextView) view.findViewById(R.id.delete_text);
		
		no_orderLayout = (RelativeLayout) view.findViewById(R.id.no_order);
		deleteView = (LinearLayout) view.findViewById(R.id.delete_view);
		tBconfirm = (RelativeLayout) view.findViewById(R.id.toBeConfirm_layout);
		unDone = (RelativeLayout) view.findViewById(R.id.unDone_layout);
		done = (RelativeLayout) view.findViewById(R.id.done_layout);
		txt_tBconfirm = (TextView) tBconfirm.findViewById(R.id.txt_tab1);
		txt_unDone = (TextView) unDone.findViewById(R.id.txt_tab2);
		txt_done = (TextView) done.findViewById(R.id.txt_tab3);
		
		tBconfirm.setOnClickListener(this);
		unDone.setOnClickListener(this);
		done.setOnClickListener(this);
		right.setOnClickListener(this);
		//listview
		mListView = (MyListView) view.findViewById(R.id.order_listview);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this, 0);
		mListView.setOnItemClickListener(new MyOnItemListener());
		// Loads the tab stored in STATE, which is ORDER_WAIT_FOR_CONFIRM unless a tab was chosen
		// earlier.
		findOrderList(STATE);
		return view;
	}
	
	/**
	 * The adapter wraps order_list itself, so once it is attached a data change only needs
	 * notifyDataSetChanged. A new adapter is built only when none exists or the list has none
	 * attached.
	 */
	public void setAdatpter(){
		if(adapter != null && mListView.getAdapter() != null){
			adapter.notifyDataSetChanged();
		}else{
			adapter = new OrderAdatper(getActivity(), orderModel.order_list);
			mListView.setAdapter(adapter);
		}
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Shows the empty view whenever the model's list holds no orders, whichever request
		// answered.
		if(orderModel.order_list.size()>0){
			no_orderLayout.setVisibility(View.GONE);
		}else{
			no_orderLayout.setVisibility(View.VISIBLE);
		}
		setAdatpter();
		// Ends both the refresh header and the load-more footer, since either one may have started
		// the request.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime();
		// Load-more stays enabled only while the model reports another page.
		if (orderModel.hasNext) {
			mListView.setPullLoadEnable(true);
		}else{
			mListView.setPullLoadEnable(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_view_right:
			// Leaving delete mode resets the icon and label, clears the selection and hides the
			// delete bar. Entering it only swaps the icon and label.
			if(isDete){
				isDete = false;
				right.setImageResource(R.drawable.mykar_delete);
				deleteTxt.setText("删除");
				adapter.setAdapterState(-1);
				adapter.notifyDataSetChanged();
				deleteArray.clear();
				deleteView.setVisibility(View.GONE);
			}else{
				isDete = true;
				right.setImageResource(R.drawable.mykar_delete_active);
				deleteTxt.setText("取消");
			}
			// Passes the new mode to the adapter and redraws the rows.
			adapter.setIsDetelt(isDete);
			adapter.notifyDataSetChanged();
			break;
		case R.id.toBeConfirm_layout:
			txt_tBconfirm.setTextColor(getResources().getColor(R.color.filter_shanghu_active_txt));
			txt_unDone.setTextColor(getResources().getColor(R.color.filter_shanghu_txt));
			txt_done.setTextColor(getResources().getColor(R.color.filter_shanghu_txt));
			// Each tab click recolours all three labels and reloads the first page for that tab.
			findOrderList(CommentCodeConst.ORDER_WAIT_FOR_CONFIRM);
			break;
		case R.id.unDone_layout:
			txt_tBconfirm.setTextColor(getResources().getColor(R.color.filter_shanghu_txt));
			txt_unDone.setTextColor(getResources().getColor(R.color.filter_shanghu_active_txt));
			txt_done.setTextColor(getResources().getColor(R.color.filter_shanghu_txt));
			findOrderList(CommentCodeConst.ORDER_UNFINISH);
			break;
		case R.id.done_layout:
			txt_tBconfirm.setTextColor(getResources().getColor(R.color.filter_shanghu_txt));
			txt_unDone.setTextColor(getResources().getColor(R.color.filter_shanghu_txt));
			txt_done.setTextColor(getResources().getColor(R.color.filter_shanghu_active_txt));
			findOrderList(CommentCodeConst.ORDER_FINISH);
			break;
		default:
			break;
		}		
	}

	/**
	 * Maps the tab code to the query argument: ORDER_WAIT_FOR_CONFIRM → 3, ORDER_UNFINISH → 2,
	 * ORDER_FINISH → 1. Any other code is stored in STATE but sends no request.
	 */
	private void findOrderList(int orderstate){
		STATE = orderstate;
		switch (orderstate) {
		case CommentCodeConst.ORDER_WAIT_FOR_CONFIRM:
			// The model gets this fixed code, not the tab constant. For example, clicking the
			// unfinished tab passes ORDER_UNFINISH and ends in lookupOrder(2).
			orderModel.lookupOrder(3);
			break;
		case CommentCodeConst.ORDER_UNFINISH:
			orderModel.lookupOrder(2);
			break;
		case CommentCodeConst.ORDER_FINISH:
			orderModel.lookupOrder(1);
			break;
		default:
			break;
		}
	}
	//加载更多
	private void findMoreOrderList(int orderstate){
		// Uses the same code mapping as findOrderList, but asks the model for the next page of the
		// tab rather than the first.
		STATE = orderstate;
		switch (orderstate) {
		case CommentCodeConst.ORDER_WAIT_FOR_CONFIRM:
			orderModel.lookupMoreOrder(3);
			break;
		case CommentCodeConst.ORDER_UNFINISH:
			orderModel.lookupMoreOrder(2);
			break;
		case CommentCodeConst.ORDER_FINISH:
			orderModel.lookupMoreOrder(1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * @param isCan //是否可以删除 
	 */
	private void setCanDel(boolean isCan){
		// Shows the delete icon and label in their idle state, or hides both.
		if(isCan){
			deleteTxt.setVisibility(View.VISIBLE);
			right.setVisibility(View.VISIBLE);
			right.setImageResource(R.drawable.mykar_delete);
			deleteTxt.setText("删除");
		}else{
			deleteTxt.setVisibility(View.GONE);
			right.setVisibility(View.GONE);
		}
	}
	
	private class MyOnItemListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The refresh header and the load-more footer are not orders.
			if(position < 1 || position > orderModel.order_list.size()){
				return;
			}
			if(isDete){
				// List position 1 is the first order at index 0, because position 0 is the refresh
				// header.
				long order_id = orderModel.order_list.get(position-1).order_id;
				// Clicking the selected order again clears the selection, and clicking another
				// order replaces it. The adapter state carries the selected id, or -1 when nothing
				// is selected.
				if(deleteArray.contains(order_id)){
					deleteArray.clear();
					adapter.setAdapterState(-1);
					adapter.notifyDataSetChanged();
				}else{
					deleteArray.clear();
					deleteArray.add(order_id);
					adapter.setAdapterState(order_id);
					adapter.notifyDataSetChanged();
				}
				// The delete bar is visible exactly when an order is selected.
				if(!deleteArray.isEmpty()){
					if(!deleteView.isShown()){
						deleteView.setVisibility(View.VISIBLE);
					}
				}else{
					deleteView.setVisibility(View.GONE);
				}
			}else{
				Intent intent = new Intent(getActivity(), Order_DetailActivity.class);
				if(orderModel.order_list.size()>0){
					intent.putExtra("order_id", orderModel.order_list.get(position-1).order_id);
					intent.putExtra("state", STATE);
					startActivityForResult(intent,STATE);
				}
				
			}
		}
	}

	/**
	 * Leaves delete mode by clearing the flag, the selection and the delete bar. If an adapter
	 * exists, it is also told to drop the selected state.
	 */
	private void initDete(){
		isDete = false;
		deleteArray.clear();
		deleteView.setVisibility(View.GONE);
		if(adapter != null){
			adapter.setIsDetelt(isDete);
			adapter.setAdapterState(-1);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onRefresh(int id) {
		// Pull-to-refresh reloads the first page of the tab held in STATE.
		findOrderList(STATE);
	}
	@Override
	public void onLoadMore(int id) {
		// A load-more gesture sends nothing while the model reports no next page.
		if(orderModel.hasNext){
			findMoreOrderList(STATE);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data != null){
			// -1 is the default when the result carries no "order_id", and in that case the list
			// is left untouched.
			long id = data.getLongExtra("order_id", -1);
			if(id != -1){
				// Only the first order with a matching id is removed, and the adapter redraws at
				// once. requestCode and resultCode are not consulted.
				for(int i = 0; i<orderModel.order_list.size(); i++){
					if(orderModel.order_list.get(i).order_id == id){
						orderModel.order_list.remove(i);
						setAdatpter();
						break;
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
