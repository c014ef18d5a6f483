/*
 * Entry screen that either forwards a stored login or runs the sign-in form. On the form path
 * onCreate builds LoginModel and registers this screen as its listener; the login button checks
 * the fields and calls signin. The model's reply arrives in OnMessageResponse, which on success
 * stores the user and calls goOn, the same routing a stored login takes. Register and
 * forgot-password both open the phone screen, told apart by the isComeForgetPw extra.
 */
package com.quabetix.mykaradmin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.umeng.analytics.MobclickAgent;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.BeeFramework.model.BusinessResponse;
import com.quabetix.BeeFramework.view.ToastView;
import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.Utils.Login.LoginUtils;
import com.quabetix.mykaradmin.component.ClearEditText;
import com.quabetix.mykaradmin.model.LoginModel;
import com.quabetix.mykaradmin.model.ProtocolConst;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher. A seller already logged in goes straight on; otherwise the login form is shown.
 * After login a verified seller (gid 11) reaches the main screen, any other seller the profile
 * form to complete first.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
    private TextView title;
    private LinearLayout back;
    private ClearEditText phoneEditText;
    private EditText passwordEditText;
    private Button loginBt;
    private TextView registerText;
    private TextView forgetText;
    /**
     * Null when onCreate took the stored-login path; only the form path creates it, together with
     * the views that use it.
     */
    private LoginModel loginModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored login skips the form entirely.
        if (LoginUtils.isLogin(this)) {
            goOn();
            return;
        }
        setContentView(R.layout.login);
        loginModel = new LoginModel(this);
        // Registered before init wires the login button, so the reply to signin reaches this
        // screen.
        loginModel.addResponseListener(this);
        init();
    }

    private void init() {
        title = (TextView) findViewById(R.id.navigationbar_title);
        title.setText("登录");
        // The login screen is the root of the app, so it has no back button.
        back = (LinearLayout) findViewById(R.id.topview_left_layout);
        back.setVisibility(View.INVISIBLE);
        phoneEditText = (ClearEditText) findViewById(R.id.login_phone);
        passwordEditText = (EditText) findViewById(R.id.login_password);
        loginBt = (Button) findViewById(R.id.login_btn);
        registerText = (TextView) findViewById(R.id.login_register);
        forgetText = (TextView) findViewById(R.id.login_forget);
        loginBt.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgetText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                // The phone is trimmed but the password is kept as typed, so a password of spaces
                // only counts as filled in.
                String phone = phoneEditText.getText().toString().trim();
                String password = passwordEditText.getText().toString();
                // Nothing is sent unless both fields are filled in.
                if ("".equals(phone)) {
                    showTosat("手机号不能为空");
                } else if ("".equals(password)) {
                    showTosat("密码不能为空");
                } else {
                    CloseKeyBoard(passwordEditText);
                    // The reply comes back later, through the model, in OnMessageResponse.
                    loginModel.signin(phone, password);
                }
                break;
            case R.id.login_register:
                // Opened without the isComeForgetPw extra, so the phone screen runs the sign-up
                // flow.
                startActivity(new Intent(LoginActivity.this, MyKar_Register_PhoneActivity.class));
                break;
            case R.id.login_forget:
                Intent intent = new Intent(LoginActivity.this, MyKar_Register_PhoneActivity.class);
                // The phone screen then asks for a reset code instead of a sign-up code.
                intent.putExtra("isComeForgetPw", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * ToastView centred on screen, like the register screens.
     */
    private void showTosat(String msg) {
        ToastView toast = new ToastView(this, msg);
        // Offsets of 0 and 0 put the toast exactly in the centre.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Opens the screen for the stored seller (main screen when verified, gid 11; else the profile
     * form) and closes this one, so back does not return to the login form.
     */
    private void goOn() {
        Intent intent;
        // isPassVerify reads the stored seller, so on the sign-in path goOn must run after
        // addLoginer.
        if (LoginUtils.isPassVerify(this)) {
            intent = new Intent(LoginActivity.this, MainActivity.class);
        } else {
            intent = new Intent(LoginActivity.this, SellerInfo_PerfectActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
            throws JSONException {
        // Only the sign-in reply is handled; replies to other URLs from the model are ignored
        // here.
        if (url.endsWith(ProtocolConst.SIGNIN)) {
            // Success needs ret 0 and a parsed user; a reply with ret 0 but no user still ends in
            // the toast.
            if (loginModel.responseStatus.ret == 0 && loginModel.user != null) {
                // Stored before going on, so the next screens (and the next start) find the login.
                LoginUtils.addLoginer(this, loginModel.user);
                goOn();
            } else {
                // The server's own message from the parsed reply is shown as is.
                showTosat(loginModel.responseStatus.msg);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are called in pairs, once each as the screen comes to
        // the front and leaves it, so the analytics library can time the visit.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
