/*
 * Loads one order by the id in the "order_id" extra and shows it in a list. The header and footer
 * hold the contact, car, time and amount rows, and the goods list supplies the items. onCreate
 * builds the title bar, then the header and footer, and only then calls showUIDependState, which
 * needs those views to hide controls before it sends the detail request. The model stores the
 * reply in orderModel.orderDetail; OnMessageResponse matches the URL and either calls initData to
 * fill the views or, after a confirm, returns the order id to the caller and finishes.
 */
package com.quabetix.mykaradmin.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.quabetix.BeeFramework.Utils.DateUtil;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.BeeFramework.model.BusinessResponse;
import com.quabetix.BeeFramework.view.ToastView;
import com.quabetix.mykaradmin.CommentCodeConst;
import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.adapter.Order_DetailAdapter;
import com.quabetix.mykaradmin.model.MyKar_Seller_OrderModel;
import com.quabetix.mykaradmin.model.ProtocolConst;
import com.quabetix.mykaradmin.view.RegularListView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Seller view of one order. Buttons and payment rows depend on the "state" extra, and the confirm
 * action is only sent in state ORDER_WAIT_FOR_CONFIRM.
 */
public class Order_DetailActivity extends BaseActivity implements OnClickListener,BusinessResponse {
	private ImageView back,rightImg;
	private TextView title,txt_order_id,txt_contact_name,txt_cartype,txt_order_mobile,txt_arrive_time,
					txt_order_sum,txt_order_alreadyPay,txt_needtoPay;
	private LinearLayout leftLayout;
	private RegularListView mListView;
	private Order_DetailAdapter adapter;
	private MyKar_Seller_OrderModel orderModel;
	private ImageButton callBt;
	private Button sureOrder;
	/**
	 * Stays -1 when the starting intent has no "order_id" extra, and that value is then sent in
	 * the request.
	 */
	private long order_id=-1;
	private LayoutInflater infalter;
	private View headerView, bottomView;
	/**
	 * Set from the "state" extra, or 0 when it is absent. It decides which views are hidden,
	 * whether the remaining sum is written, whether confirm is sent and which result code is
	 * returned.
	 */
	private int STATE = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail);
		orderModel = new MyKar_Seller_OrderModel(this);
		orderModel.addResponseListener(this);		
		this.initTop();
		this.initHeaderAndBottom();
		this.showUIDependState();
	}

	private void showUIDependState()
	{
		order_id = getIntent().getLongExtra("order_id", -1);

		STATE = getIntent().getIntExtra("state",0);
		//根据订单状态隐藏按钮和付款信息
		if (STATE == CommentCodeConst.ORDER_UNFINISH){
			sureOrder.setVisibility(View.GONE);
		}else if (STATE == CommentCodeConst.ORDER_FINISH){
			callBt.setVisibility(View.GONE);
			sureOrder.setVisibility(View.GONE);
			// In state ORDER_FINISH the paid rows are hidden, and initData leaves this label alone.
			bottomView.findViewById(R.id.order_alreadyPay_layout).setVisibility(View.GONE);
			bottomView.findViewById(R.id.alreadtPay_line).setVisibility(View.GONE);
			((TextView)bottomView.findViewById(R.id.needtoPay_txt)).setText("已完成");
		}else if(STATE == CommentCodeConst.ORDER_VERFRIY){
			callBt.setVisibility(View.GONE);
			sureOrder.setVisibility(View.GONE);

		}
		// The caption copies the call button's visibility, so this line must follow the branches
		// that may hide the button.
		findViewById(R.id.order_call_word).setVisibility(callBt.getVisibility());

		// Sent last, after the views exist; the reply reaches initData through OnMessageResponse.
		orderModel.getOrderDetail(order_id);
	}

	public void signup() {
		
	}
	public void initTop(){
		leftLayout = (LinearLayout) findViewById(R.id.topview_left_layout);
		leftLayout.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.top_view_back);
		title = (TextView) findViewById(R.id.navigationbar_title);
		title.setText("订单详情");
		
	}
	public void initHeaderAndBottom(){
		infalter = LayoutInflater.from(this);
		headerView  = infalter.inflate(R.layout.order_detail_header, null);
		bottomView = infalter.inflate(R.layout.order_detail_bottom,null);
		txt_order_id = (TextView) headerView.findViewById(R.id.order_id);
		txt_contact_name=(TextView) headerView.findViewById(R.id.contact_name);
		txt_order_mobile=(TextView) headerView.findViewById(R.id.order_mobile);
		txt_arrive_time=(TextView) headerView.findViewById(R.id.arrive_time);
		txt_cartype=(TextView) headerView.findViewById(R.id.txt_cartype);
		txt_order_sum=(TextView)bottomView.findViewById(R.id.order_sum);
		txt_order_alreadyPay=(TextView)bottomView.findViewById(R.id.order_alreadyPay);
		txt_needtoPay=(TextView)bottomView.findViewById(R.id.needtoPay);
		callBt = (ImageButton)findViewById(R.id.order_call);
		sureOrder = (Button)findViewById(R.id.order_sure);
		callBt.setOnClickListener(this);
		sureOrder.setOnClickListener(this);
		mListView = (RegularListView)findViewById(R.id.order_DetaillistView);
		// Header and footer go in before initData sets any adapter.
		mListView.addHeaderView(headerView);
		mListView.addFooterView(bottomView);
	}
	
	public void initData(){
		txt_order_id.setText(orderModel.orderDetail.order_id+"");
		//1.判断是否有联系人姓名（可能无名氏）
		String name= "";
		// An empty nickname is shown as a placeholder name instead.
		if (orderModel.orderDetail.nickname.equals("")){
			name = "无名氏";
		}else {
			name = orderModel.orderDetail.nickname;
		}
		this.txt_contact_name.setText("联系人："+name);
		this.txt_order_mobile.setText("联系方式："+orderModel.orderDetail.mobile);
		this.txt_cartype.setText(" "+orderModel.orderDetail.brand_name+" "+orderModel.orderDetail.car_name+" "+orderModel.orderDetail.series_name);
		// appointment_time is in seconds; the 1000L factor makes the product long, so the
		// millisecond value cannot overflow an int.
		String data = DateUtil.getDateString(orderModel.orderDetail.appointment_time*1000L);
		String time = DateUtil.getTimeString(orderModel.orderDetail.appointment_time*1000L);
		this.txt_arrive_time.setText("到店时间："+data + "  " + time);
		this.txt_order_sum.setText(orderModel.orderDetail.order_amount+"元");
		//2.已付款信息
		double alreadypay = Double.parseDouble(orderModel.orderDetail.paid_amount) + Double.parseDouble(orderModel.orderDetail.discount_amount);
		this.txt_order_alreadyPay.setText(String.format("%.2f%s", alreadypay,"元"));
		if (STATE != CommentCodeConst.ORDER_FINISH) {
			// With order_amount "150" and the 100.5 above, the remaining sum is 49.50元.
			double needToPay = Double.parseDouble(orderModel.orderDetail.order_amount) - alreadypay;
			txt_needtoPay.setText(String.format(String.format("%.2f%s", needToPay, "元")));
		}

		//最后装载listView
		if(adapter!=null&&mListView.getAdapter()!= null){
			adapter.notifyDataSetChanged();
		}else {
			adapter = new Order_DetailAdapter(this,orderModel.orderDetail.order_goods_list);
			mListView.setAdapter(adapter);
		}
		
	}
	@Override
	public void onClick(View v) {
		// 拨打电话/确认接单
		switch(v.getId()){
		case R.id.topview_left_layout :this.finish();
		break;
		case R.id.order_call:
			// Without an order (no reply, or an error reply) there is no number to call yet.
			if (orderModel.orderDetail == null)
				break;
			String number = orderModel.orderDetail.mobile;
			boolean IsMobile = isMobile(number);
			if(IsMobile==true){
			// ACTION_CALL places the call at once rather than opening the dialer, and it needs the
			// CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+number));                
			startActivity(intent);
			}else{
			ToastView toast = new ToastView(this,"该电话号码无效");
			toast.show();
			}
			break;
		case R.id.order_sure:
			if (STATE == CommentCodeConst.ORDER_WAIT_FOR_CONFIRM){
				// In any other state the button does nothing.
				orderModel.confirmOrder(order_id);
			}
			break;
		default:break;
		}
	} 
	
	 public static boolean isMobile (String mobiles){
         // Accepts exactly 11 digits that start with 13 and any digit, 15 and a digit other than
         // 4, or 18 and 0 or 5 to 9. For example, 158 followed by eight digits matches, but 154 or
         // 170 followed by eight digits does not.
         Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$"); 
         Matcher m = p.matcher(mobiles);
         return m.matches();
     }

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// A null reply is ignored; a non-zero ret shows the server's msg for either request.
		if( jo !=null ){
			if(jo.optInt("ret")==0){
				// Detail and confirm replies are told apart by URL suffix: the detail path has a
				// slash before the id and the confirm path does not.
				if(url.endsWith(ProtocolConst.ADMIN_ORDER + "/" + order_id)){
					this.initData();
				}
				if(url.endsWith(ProtocolConst.ADMIN_ORDER_SURE + order_id)){
					showToast("订单确认成功");
					Intent resultIntent = new Intent();
					resultIntent.putExtra("order_id",order_id);
					// The result code is the order state, not RESULT_OK. Confirm is only sent in
					// state ORDER_WAIT_FOR_CONFIRM, so that value is returned.
					setResult(STATE,resultIntent);
					this.finish();
				}
				
			}else{
				showToast(jo.optString("msg"));
			}
		}	
	}


	public void CloseKeyBoard() {
		
	}

}
