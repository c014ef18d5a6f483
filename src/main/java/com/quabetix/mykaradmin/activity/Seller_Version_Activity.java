/*
 * Shows the installed app version under the title. It reads versionName for the package
 * "com.quabetix.mykaradmin" from PackageManager and adds it to a fixed prefix. Clicks either close
 * the screen or open Seller_Brief_EditActivity. Responses for the description endpoint show their
 * raw JSON.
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
import com.quabetix.BeeFramework.view.MyListView;
import com.quabetix.BeeFramework.view.ToastView;
import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.model.ProtocolConst;

import org.json.JSONException;
import org.json.JSONObject;

public class Seller_Version_Activity extends BaseActivity implements View.OnClickListener,BusinessResponse {
	private LinearLayout leftLayout  ;
	private FrameLayout rightLayout;
	private TextView title ,addText;
	private ImageView rightImg;
	private MyListView mListView;
    private TextView version;
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.seller_version);
        initTop();
		
    }
	public  void initTop(){
		
		//左箭头
		 leftLayout = (LinearLayout)findViewById(R.id.topview_left_layout);
		leftLayout.setOnClickListener(this);
		 rightLayout = (FrameLayout) findViewById(R.id.topview_right_layout);
		 rightLayout.setOnClickListener(this);
		 title = (TextView) findViewById(R.id.navigationbar_title);
		 title.setText("mykar版本");
		// Starting from "" means a failed lookup still shows the bare prefix "mykar v" instead of
		// "null".
		String versionName = "";
		version = (TextView) findViewById(R.id.version);
		try {
			// The package name is fixed, not read from the context. Any lookup failure is caught
			// and only printed.
			versionName =    getPackageManager().getPackageInfo("com.quabetix.mykaradmin", 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		version.setText("mykar v"+versionName);
}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topview_left_layout:
			finish();
			break;
		case R.id.delete_text:
			// Opens the brief editor on top of this screen and does not finish this one.
			Intent intent  = new Intent(this,Seller_Brief_EditActivity.class);
			startActivity(intent);
			break;
		
		default:
			break;
		}
	}
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if(url.endsWith(ProtocolConst.ADMIN_GETDESC)){
			// The whole JSON object is shown as text in the toast, without any parsing.
			new ToastView(this,jo.toString()).show();
			
		}
		}
	public void CloseKeyBoard() {
	}
}
