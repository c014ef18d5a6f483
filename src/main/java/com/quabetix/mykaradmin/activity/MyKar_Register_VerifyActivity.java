/*
 * Takes the SMS code sent to the number in the "phone" extra and checks it with the server, for
 * sign-up or, when isComeForgetPw is true, for a password reset. The user types the code, or
 * handleMessage fills it in when SMSReceiver posts it to this screen's handler. A CountDownTimer
 * shows the seconds left on a label. A click sends checkCode or checkCodeForRegister, and
 * OnMessageResponse tells the replies apart by URL suffix. On ret 0 it opens
 * MyKar_Register_PassActivity with the phone and the code saved at click time.
 */
package com.quabetix.mykaradmin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.external.androidquery.callback.AjaxStatus;
import com.umeng.analytics.MobclickAgent;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.BeeFramework.model.BusinessResponse;
import com.quabetix.BeeFramework.view.ToastView;
import com.quabetix.mykaradmin.CommentCodeConst;
import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.broadcastreceiver.SMSReceiver;
import com.quabetix.mykaradmin.component.ClearEditText;
import com.quabetix.mykaradmin.model.CheckCodeModel;
import com.quabetix.mykaradmin.model.ProtocolConst;

import org.json.JSONException;
import org.json.JSONObject;

public class MyKar_Register_VerifyActivity extends BaseActivity implements OnClickListener,BusinessResponse {
    private Button checkCodeBt;
    private ClearEditText codeEditText;
    private String phoneNum ;
    /**
     * Holds the code from the last click, which the success branches forward as "verifyCode".
     */
    private String veriyCode;
    private CheckCodeModel codeModel;
    private LinearLayout back;
    private TextView title;
    private TextView register_verifyTip,register_verifyTime; 
    private ImageView top_rightIcon;
    private boolean isComeForgetPw;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mykar_register_verifycode);
        // Static field, so the most recently created instance replaces any earlier one. A code
        // read from SMS then lands in this screen (see handleMessage) until onDestroy.
        SMSReceiver.handler = mHandler;
        // Replies come back only through OnMessageResponse, so the listener is added before any
        // click can send a request.
        codeModel = new CheckCodeModel(this);
        codeModel.addResponseListener(this);
        // 61000 ms in total with a 1000 ms step: onTick runs about once a second, then onFinish
        // after 61 seconds.
        MyCount mc = new MyCount(61000, 1000);
        mc.start();
        // Both extras are read before init, which shows phoneNum in the tip label and picks the
        // title from isComeForgetPw.
        phoneNum = getIntent().getStringExtra("phone");
        isComeForgetPw = getIntent().getBooleanExtra("isComeForgetPw", false);
        init();
    }
    
    private  void init(){
        title = (TextView) findViewById(R.id.navigationbar_title);
        top_rightIcon = (ImageView)findViewById(R.id.top_view_right);
        top_rightIcon.setVisibility(View.GONE);
        back = (LinearLayout)findViewById(R.id.topview_left_layout);
        checkCodeBt = (Button) findViewById(R.id.register_verify);
        codeEditText = (ClearEditText) findViewById(R.id.register_verifycodeEdit);
        register_verifyTip = (TextView)findViewById(R.id.register_verifyTip);
        register_verifyTime = (TextView)findViewById(R.id.register_verifyTime);
        register_verifyTip.setText(phoneNum);
        back.setOnClickListener(this);
        checkCodeBt.setOnClickListener(this);
        if(isComeForgetPw){
            title.setText("忘记密码");
        }else {
            title.setText("注册");
        }
    }


    // SMS: verification code read from an incoming SMS
    @Override
    public boolean handleMessage(Message msg) {
        // Only the SMS message fills the field; the text of msg.obj replaces whatever was typed,
        // so obj must be non-null.
        if (msg.what == CommentCodeConst.SMS){
            codeEditText.setText(msg.obj.toString());
        }
        // Returns false for every message, including SMS.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topview_left_layout:
                this.finish();
                break;
            case R.id.register_verify:

                veriyCode = codeEditText.getText().toString();
                // An empty field shows a centred toast and sends no request.
                if ("".equals(veriyCode) || veriyCode == null) {
                    ToastView toast = new ToastView(this, "验证码不能为空");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // The flag picks the endpoint, and the matching URL suffix then picks the
                    // branch in OnMessageResponse.
                    if (isComeForgetPw) {
                        codeModel.checkCode(veriyCode, phoneNum);
                    } else {
                        codeModel.checkCodeForRegister(veriyCode, phoneNum);
                    }
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
            throws JSONException {
        // Both success branches open the password screen with phone and code; only the
        // forgot-password branch adds isComeForgetPw, so after sign-up the next screen reads it as
        // false.
        if (url.endsWith(ProtocolConst.CHECKCODE_REGISTER)){
            // The model sets responStatus before this callback; any ret other than 0 shows the
            // server's msg and keeps the user on this screen.
            if(codeModel.responStatus.ret!=0){
                Toast.makeText(MyKar_Register_VerifyActivity.this, codeModel.responStatus.msg, Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(MyKar_Register_VerifyActivity.this, "验证成功", Toast.LENGTH_SHORT).show();
                Intent i3 = new Intent(MyKar_Register_VerifyActivity.this,MyKar_Register_PassActivity.class);
                i3.putExtra("phone",phoneNum);
                i3.putExtra("verifyCode",veriyCode);
                startActivity(i3);
            }
        }else if(url.endsWith(ProtocolConst.CHECKCODE)){
                if (codeModel.responStatus.ret != 0) {
                    Toast.makeText(MyKar_Register_VerifyActivity.this, codeModel.responStatus.msg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MyKar_Register_VerifyActivity.this, "验证成功", Toast.LENGTH_SHORT).show();
                    Intent i3 = new Intent(MyKar_Register_VerifyActivity.this, MyKar_Register_PassActivity.class);
                    i3.putExtra("phone", phoneNum);
                    i3.putExtra("verifyCode", veriyCode);
                    i3.putExtra("isComeForgetPw", isComeForgetPw);
                    startActivity(i3);
                }

            }
    }
    
    class MyCount extends CountDownTimer { 
        public MyCount(long millisInFuture, long countDownInterval) { 
                 super(millisInFuture, countDownInterval); 
         } 

          @Override 
          public void onFinish() { 
        	  // Replaces the countdown text once the time runs out; this screen itself sends no
        	  // new code request.
        	  register_verifyTime.setText("请重新获取验证码"); 
          } 

          @Override 
         public void onTick(long millisUntilFinished){ 
              // Integer division truncates, so 45800 ms left shows 45.
              register_verifyTime.setText("请在收到短信("+millisUntilFinished /1000+")秒内输入"); 
              Log.i("register_verifyTime", millisUntilFinished /1000+"");
          } 
       } 
    public void CloseKeyBoard(){
        // Drops focus from the field, then hides the soft keyboard for the window that holds it.
        codeEditText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(codeEditText.getWindowToken(), 0);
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
    @Override
    protected void onDestroy() {
        // A screen that is gone takes no more codes, unless a newer screen has taken the handler.
        if (SMSReceiver.handler == mHandler) SMSReceiver.handler = null;
        super.onDestroy();
    }
    


}
