/*
 * Collects a phone number and asks the server, through CheckCodeModel, to text a verification
 * code, either for sign-up or, when the starting intent carries isComeForgetPw true, for a
 * password reset. A click on the code button checks the agreement box and the number, then calls
 * getCode or getForgetCode. The model answers through OnMessageResponse, which tells the two
 * requests apart by URL suffix and reads codeModel.responStatus. On ret 0 it opens the verify
 * screen with the number kept in phoneNum, so that field must still hold the value from the click
 * that sent the request.
 */
package com.quabetix.mykaradmin.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.external.androidquery.callback.AjaxStatus;
import com.umeng.analytics.MobclickAgent;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.BeeFramework.model.BusinessResponse;
import com.quabetix.BeeFramework.view.ToastView;
import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.component.ClearEditText;
import com.quabetix.mykaradmin.model.CheckCodeModel;
import com.quabetix.mykaradmin.model.ProtocolConst;

import org.json.JSONException;
import org.json.JSONObject;

public class MyKar_Register_PhoneActivity extends  BaseActivity  implements OnClickListener,BusinessResponse {

    private Button getCodeBt;
    private ClearEditText phoneEditText;
    private CheckCodeModel codeModel;
    private String phoneNum;
    private LinearLayout back ;
    private TextView title;
    private CheckBox register_checkbox;
    private ImageView top_rightIcon;
    private boolean flag =  true;
    private ProgressDialog pd = null;
    /**
     * Read from the intent in onCreate after init; only the click and reply handlers use it, so
     * that order does no harm.
     */
    public boolean isComeForgetPw ;
    Resources resource;
    @Override
    protected void  onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mykar_register_phone);

        // The listener is added before any click can send a request, since replies reach this
        // screen only through OnMessageResponse.
        codeModel = new CheckCodeModel(this);
        codeModel.addResponseListener(this);
        init();

        isComeForgetPw = getIntent().getBooleanExtra("isComeForgetPw", false);
    }
    private void  init(){
    	resource = MyKar_Register_PhoneActivity.this.getBaseContext().getResources(); 
        title = (TextView) findViewById(R.id.navigationbar_title);
        top_rightIcon = (ImageView)findViewById(R.id.top_view_right);
        top_rightIcon.setVisibility(View.GONE);
        back = (LinearLayout)findViewById(R.id.topview_left_layout);
        getCodeBt = (Button) findViewById(R.id.register_getCode);
        phoneEditText = (ClearEditText) findViewById(R.id.register_phoneNumber);
        register_checkbox = (CheckBox)findViewById(R.id.register_checkbox);
        // Starts checked, so a user who leaves it alone can request a code at once.
        register_checkbox.setChecked(true);
        back.setOnClickListener(this);
        getCodeBt.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
        case R.id.topview_left_layout :this.finish();
                break;
        case R.id.register_getCode :
            // Kept in a field because the reply handler forwards this same number to the next
            // screen.
            phoneNum  = phoneEditText.getText().toString();
        	
        	   if (!register_checkbox.isChecked()) {
        		   showTosat("请勾选mykar协议");
        	   }else{
            // True for null or an empty string; a number made only of spaces is not empty here and
            // is sent as is.
            if(phoneNum!=null&&"".equals(phoneNum)||phoneNum==null){
                showTosat("手机号不能为空");
            }else{
                // The flag picks the endpoint, and the matching URL suffix then picks the branch
                // in OnMessageResponse.
                if(isComeForgetPw){
                    codeModel.getForgetCode(phoneNum);
                }else{
                	codeModel.getCode(phoneNum);
                }}
        	   }
            break;
        default:
                break;
        }
    }
    private void showTosat(String msg){
        ToastView toast = new ToastView(this, msg);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
            throws JSONException {
         // The model fills responStatus before this callback; ret 0 means success, and any other
         // value shows the server's msg and stays here.
         if(url.endsWith(ProtocolConst.GETCODE)){
            if(codeModel.responStatus.ret==0 ){
                Toast.makeText(MyKar_Register_PhoneActivity.this, "获取成功，请注意查看短信", Toast.LENGTH_SHORT).show();
                // The sign-up branch passes only the phone, so the verify screen reads
                // isComeForgetPw as false.
                Intent i2 = new Intent(MyKar_Register_PhoneActivity.this,MyKar_Register_VerifyActivity.class);
                i2.putExtra("phone", phoneNum);
               startActivity(i2);
            }else{
                Toast.makeText(MyKar_Register_PhoneActivity.this, codeModel.responStatus.msg, Toast.LENGTH_SHORT).show();
            }
        }else if (url.endsWith(ProtocolConst.PWCODE)){
                if(codeModel.responStatus.ret==0) {
                    Toast.makeText(MyKar_Register_PhoneActivity.this, "获取成功，请注意查看短信", Toast.LENGTH_SHORT).show();
                    Intent i2 = new Intent(MyKar_Register_PhoneActivity.this, MyKar_Register_VerifyActivity.class);
                    i2.putExtra("isComeForgetPw", isComeForgetPw);
                    i2.putExtra("phone", phoneNum);
                    startActivity(i2);
                }else {
                    Toast.makeText(MyKar_Register_PhoneActivity.this, codeModel.responStatus.msg, Toast.LENGTH_SHORT).show();
                }

        }
    }
    public void CloseKeyBoard(){
        phoneEditText.clearFocus();
        // Drops focus from the field, then hides the soft keyboard for the window that holds it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics counts a session for this screen between this call and the matching
        // onPause.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

   
}
