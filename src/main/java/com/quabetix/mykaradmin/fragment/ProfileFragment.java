/*
 * Shows the seller profile menu, where each row opens its own activity and the logout row asks for
 * confirmation in a MyDialog. LoginModel is created with the view and registered as a response
 * source, so OnMessageResponse can show a toast when the logout request answers. Confirming logout
 * calls the model, opens the login screen with FLAG_ACTIVITY_CLEAR_TOP and finishes the host
 * activity.
 */
package com.quabetix.mykaradmin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.quabetix.BeeFramework.fragment.BaseFragment;
import com.quabetix.BeeFramework.model.BusinessResponse;
import com.quabetix.BeeFramework.view.MyDialog;
import com.quabetix.BeeFramework.view.ToastView;
import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.activity.Balance_Activity;
import com.quabetix.mykaradmin.activity.LoginActivity;
import com.quabetix.mykaradmin.activity.Seller_AlbumActivity;
import com.quabetix.mykaradmin.activity.Seller_Brief_Activity;
import com.quabetix.mykaradmin.activity.Seller_FuWUActivity;
import com.quabetix.mykaradmin.activity.Seller_PwActivity;
import com.quabetix.mykaradmin.activity.Seller_Version_Activity;
import com.quabetix.mykaradmin.model.LoginModel;
import com.quabetix.mykaradmin.model.ProtocolConst;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends BaseFragment implements View.OnClickListener,BusinessResponse{

	/**
	 * Menu rows, each wired to onClick, which tells them apart by view id.
	 */
	private RelativeLayout introduction_bt,img_bt,service_bt,passwd_bt,version_bt,logout_bt,balance_bt;
	private LoginModel loginModel;
	private MyDialog dialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A new model and listener are created each time the view is inflated, not once in
		// onCreate.
		loginModel = new LoginModel(getActivity());
		loginModel.addResponseListener(this);
		
		View view = inflater.inflate(R.layout.profile_fragment, null);
		//top
		TextView title = (TextView) view.findViewById(R.id.navigationbar_title);
		title.setText("商户资料");
		view.findViewById(R.id.topview_left_layout).setVisibility(View.INVISIBLE);
		
		introduction_bt = (RelativeLayout) view.findViewById(R.id.introduction_bt);
		img_bt = (RelativeLayout) view.findViewById(R.id.img_bt);
		service_bt = (RelativeLayout) view.findViewById(R.id.service_bt);
		passwd_bt = (RelativeLayout) view.findViewById(R.id.passwd_bt);
		version_bt = (RelativeLayout) view.findViewById(R.id.version_bt);
		logout_bt = (RelativeLayout) view.findViewById(R.id.logout_bt);
		balance_bt = (RelativeLayout) view.findViewById(R.id.balance_bt);
		introduction_bt.setOnClickListener(this);
		img_bt.setOnClickListener(this);
		service_bt.setOnClickListener(this);
		passwd_bt.setOnClickListener(this);
		version_bt.setOnClickListener(this);
		logout_bt.setOnClickListener(this);
		balance_bt.setOnClickListener(this);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		// Plain rows start their activity without extras and keep this screen on the back stack.
		Intent intent;
		switch (v.getId()) {
		case R.id.introduction_bt:
			intent = new Intent(getActivity(), Seller_Brief_Activity.class);
			startActivity(intent);
			break;
		case R.id.img_bt:
			 intent = new Intent(getActivity(), Seller_AlbumActivity.class);
			 startActivity(intent);
			break;
		case R.id.service_bt:
			 intent = new Intent(getActivity(), Seller_FuWUActivity.class);
			 startActivity(intent);
			break;
		case R.id.balance_bt:
			 intent = new Intent(getActivity(), Balance_Activity.class);
			 startActivity(intent);
			break;
		case R.id.passwd_bt:
			 intent = new Intent(getActivity(), Seller_PwActivity.class);
			 startActivity(intent);
			break;
		case R.id.version_bt:
			 intent = new Intent(getActivity(), Seller_Version_Activity.class);
			 startActivity(intent);
			break;
		case R.id.logout_bt:
			// A fresh dialog replaces the field on every logout click. The listeners below read
			// the field, so they act on the dialog shown most recently.
			dialog = new MyDialog(getActivity(), "退出登录", "是否退出登录");
			dialog.show();
			// Cancelling only dismisses the dialog.
			dialog.negative.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();	
				}
			});
			dialog.positive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The logout request is sent first. The login screen is then started and this
					// activity finished without waiting for the response.
					loginModel.logOut();
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					// CLEAR_TOP removes the activities above an existing LoginActivity instance in
					// the task, if one is there.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					dialog.dismiss();
					getActivity().finish();
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Only the logout response produces a toast, and every response is then passed on to the
		// base class.
		if (url.endsWith(ProtocolConst.LOGOUT)) {
			new ToastView(getActivity(), "成功退出登录").show();
		}
		super.OnMessageResponse(url, jo, status);
	}
	
}
