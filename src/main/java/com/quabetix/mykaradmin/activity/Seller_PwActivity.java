/*
 * Changes the logged-in user's password. The button sends the old and new passwords through
 * UserInfoModel only when the confirm field equals the new one; otherwise it shows a toast and
 * clears both new fields. When the password-change response arrives, the screen shows the server's
 * message, clears the login and opens LoginActivity.
 */
package com.quabetix.mykaradmin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.quabetix.mykaradmin.Utils.Login.LoginUtils;
import com.quabetix.mykaradmin.model.ProtocolConst;
import com.quabetix.mykaradmin.model.UserInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

public class Seller_PwActivity extends BaseActivity implements View.OnClickListener,BusinessResponse {
	private LinearLayout leftLayout ;
	private FrameLayout rightLayout;
	private TextView title ,addText;
	private ImageView rightImg;
	private MyListView mListView;
	private Button change_pwBt;
	private EditText old_pw;
	private EditText new_pw;
	private EditText confirm_pw;
	private UserInfoModel userModel;
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.seller_pw_edit);
        initTop();
        userModel = new UserInfoModel(this);
        // The listener routes the password-change response back to OnMessageResponse.
        userModel.addResponseListener(this);
		
    }
	public  void initTop(){
		
		//左箭头
		 leftLayout = (LinearLayout)findViewById(R.id.topview_left_layout);
		leftLayout.setOnClickListener(this);
		 rightLayout = (FrameLayout) findViewById(R.id.topview_right_layout);
		 // INVISIBLE hides the right area but keeps its space, so the title layout does not shift.
		 rightLayout.setVisibility(View.INVISIBLE);
		 title = (TextView) findViewById(R.id.navigationbar_title);
		 title.setText("修改密码");
		 change_pwBt = (Button) findViewById(R.id.change_pwBt);
		 old_pw = (EditText) findViewById(R.id.old_pw);
		 new_pw = (EditText) findViewById(R.id.new_pw);
		 
		 confirm_pw = (EditText) findViewById(R.id.confirm_pw);
		 change_pwBt.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topview_left_layout:
			finish();
			break;
		case R.id.change_pwBt:
			String oldPass = old_pw.getText().toString();
			String newPass = new_pw.getText().toString();
			String confirnPassString = confirm_pw.getText().toString();
			// Equality of the new and confirm fields decides the outcome. Two empty fields count
			// as equal, so the request is still sent.
			if(oldPass !=null && newPass != null && confirnPassString.equals(newPass)){
				userModel.changePw(oldPass, newPass);
			}else{
				new ToastView(this, "密码不一致").show();
				// Only the new and confirm fields are cleared; the old password stays for the next
				// try.
				new_pw.setText("");
				confirm_pw.setText("");
			}
			break;

		default:
			break;
		}
		
		
	}
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// The status is not checked here. Every password-change response shows resStatus.msg, then
		// finishes, logs out and opens the login screen.
		if (url.endsWith(ProtocolConst.CHANGEPW)) {
            new ToastView(this, userModel.resStatus.msg).show();
			finish();	
			LoginUtils.exitLogin(this);
			Intent intent = new Intent(this,LoginActivity.class);
			startActivity(intent);
		}
	}
	public void CloseKeyBoard() {
	}
}
