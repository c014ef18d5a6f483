/*
 * Sets the password for a phone number that earlier screens verified, either for a new account or
 * to replace a forgotten password. The phone, the verify code and the isComeForgetPw flag come
 * from the starting Intent. After local checks, the commit button calls getNewPassword or signup
 * on RegisterModel. OnMessageResponse then sends the user to login on success, or shows the
 * server's message on failure.
 */
package com.quabetix.mykaradmin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.umeng.analytics.MobclickAgent;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.BeeFramework.model.BusinessResponse;
import com.quabetix.BeeFramework.view.ToastView;
import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.model.ProtocolConst;
import com.quabetix.mykaradmin.model.RegisterModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MyKar_Register_PassActivity extends BaseActivity implements View.OnClickListener,BusinessResponse{
    private TextView title;
    private ImageView top_rightIcon;
    private LinearLayout back;
    private Button register;
    private EditText passwd;
    private EditText passwdAgain;
    private String phoneNum;
    private RegisterModel registerModel;
    private String pwd;
    private String pwdAgin;
    private boolean isComeForgetPw;
    private String verifyCode;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mykar_register_password);
        phoneNum = getIntent().getStringExtra("phone");
        // A missing extra reads as false, so the screen defaults to registration.
        isComeForgetPw = getIntent().getBooleanExtra("isComeForgetPw",false);
        verifyCode = getIntent().getStringExtra("verifyCode");
        init();
    }

    private void init(){
        title = (TextView)findViewById(R.id.navigationbar_title);
        title.setText("注册");
        top_rightIcon = (ImageView)findViewById(R.id.top_view_right);
        top_rightIcon.setVisibility(View.GONE);
        back = (LinearLayout)findViewById(R.id.topview_left_layout);
        register = (Button)findViewById(R.id.register_commit);
        passwd = (EditText)findViewById(R.id.register_password);
        passwdAgain = (EditText)findViewById(R.id.register_password_again);
        back.setOnClickListener(this);
        register.setOnClickListener(this);
        registerModel = new RegisterModel(this);
        registerModel.addResponseListener(this);
        // Replaces the title set above, so the header matches the flow the caller chose.
        if(isComeForgetPw){
            title.setText("忘记密码");
        }else{
            title.setText("注册");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.topview_left_layout:
                this.finish();
                break;
            case R.id.register_commit:
                pwd = passwd.getText().toString();
                pwdAgin = passwdAgain.getText().toString();
                // Only an exactly empty first field is refused here; for example, a single space
                // passes on to the comparison below.
                if ("".equals(pwd)){
                    showTosat("密码不能为空");
                    break;
                }
                // The two fields are compared exactly, so "abc123" against "abc124" stops here and
                // no request is sent.
                if (!pwdAgin.equals(pwd)){
                    showTosat("密码不一致");
                    break;
                }
                // Both paths send the same phone, password and verify code; only the model call
                // differs.
                if(isComeForgetPw){
                    registerModel.getNewPassword(phoneNum,pwd,verifyCode);
                }else {
                    signup();
                }
                break;
            default:break;
        }
    }

    private void showTosat(String msg){
        ToastView toast = new ToastView(this, msg);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void signup() {
        CloseKeyBoard();
        registerModel.signup(phoneNum, pwd, verifyCode);

    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {

        if(url.endsWith(ProtocolConst.SIGNUP) || url.endsWith(ProtocolConst.FORGETPW)){
            // A ret of 0 means success. Any other value shows the server's msg and leaves the user
            // on this screen to try again.
            if (registerModel.responseStatus.ret != 0) {
                showTosat(registerModel.responseStatus.msg);
            }else {
                Intent intent = new Intent(MyKar_Register_PassActivity.this, LoginActivity.class);
                // CLEAR_TOP brings back an existing login screen in this task and closes the
                // screens above it, so Back from login does not return to this flow.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }

    }

    public void CloseKeyBoard(){
        // The keyboard is hidden through the window token, so it closes whichever of the two
        // fields had focus.
        passwdAgain.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(passwdAgain.getWindowToken(), 0); // 隐藏键盘
    }
    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking is paired, with onResume here and onPause below.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
