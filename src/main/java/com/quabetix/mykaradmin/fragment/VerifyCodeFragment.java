/*
 * Lets the user check an order's voucher code. onClick validates the typed code and sends it
 * through orderModel.checkCode. The reply comes back asynchronously to OnMessageResponse because
 * the fragment registers itself as the model's response listener. A successful check opens the
 * order detail screen for orderModel.orderDetail, and a failed one shows the server's message.
 * Analytics sessions are paired in onResume and onPause.
 */
package com.quabetix.mykaradmin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.umeng.analytics.MobclickAgent;
import com.quabetix.BeeFramework.fragment.BaseFragment;
import com.quabetix.BeeFramework.model.BusinessResponse;
import com.quabetix.BeeFramework.view.ToastView;
import com.quabetix.mykaradmin.CommentCodeConst;
import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.activity.Order_DetailActivity;
import com.quabetix.mykaradmin.component.ClearEditText;
import com.quabetix.mykaradmin.model.MyKar_Seller_OrderModel;
import com.quabetix.mykaradmin.model.ProtocolConst;
import com.quabetix.mykaradmin.model.UserInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeFragment extends BaseFragment implements
        BusinessResponse,
        View.OnClickListener{
    private TextView title;
    private LinearLayout left_Layout;
    private Button bt;
    private ClearEditText edit;

    UserInfoModel userinfoModel;
    MyKar_Seller_OrderModel orderModel;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        // With a null root, the layout_* attributes on the layout's root element are not applied
        // against container.
        View view = inflater.inflate(R.layout.verify_fragment, null);
        title=(TextView)view.findViewById(R.id.navigationbar_title);
        title.setText("凭证码管理");
        left_Layout = (LinearLayout) view.findViewById(R.id.topview_left_layout);
        // INVISIBLE hides the left area while keeping the space it takes up in the bar.
        left_Layout.setVisibility(View.INVISIBLE);

        bt = (Button) view.findViewById(R.id.bt_verify);
        edit = (ClearEditText)view.findViewById(R.id.edit_verify);
        bt.setOnClickListener(this);
        // A new model is built for each created view, and this fragment registers as its listener,
        // so checkCode replies arrive in OnMessageResponse.
        orderModel = new MyKar_Seller_OrderModel(getActivity());
        orderModel.addResponseListener(this);
        userinfoModel = new UserInfoModel(getActivity());

        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo,
                                  AjaxStatus status) throws JSONException {

        // Only the order-check reply is handled. A failed check shows the server's msg; a
        // successful one relies on orderModel.orderDetail being set when this reply arrives.
        // ORDER_VERFRIY is passed unchanged as the "state" extra.
        if (url.endsWith(ProtocolConst.ADMIN_ORDER_CHECK) && jo.optInt("ret") != 0) {
            // optInt gives 0 when ret is missing, so a reply without ret takes the success branch.
            new ToastView(getActivity(), jo.optString("msg")).show();
        } else if (url.endsWith(ProtocolConst.ADMIN_ORDER_CHECK)) {
            Intent intent = new Intent(getActivity(),Order_DetailActivity.class);
            intent.putExtra("order_id", orderModel.orderDetail.order_id);
            intent.putExtra("state", CommentCodeConst.ORDER_VERFRIY);
            startActivity(intent);
            new ToastView(getActivity(),"校验成功，订单已完成").show();
        }
        // The base class still receives every reply after the checks above.
        super.OnMessageResponse(url, jo, status);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.bt_verify:
                String codeString = edit.getText().toString().trim();
                // Empty or all-space input does nothing, not even a toast.
                if(codeString != null && !codeString.equals("")){
                    // Input of 10 or more characters only shows a "too long" toast. Shorter input
                    // is parsed to an int, e.g. "123456" sends 123456; input that is not a number
                    // is refused with a toast.
                    if(codeString.length()<10){
                    try {
                       // Nine characters at most: the largest, 999999999, is below
                       // Integer.MAX_VALUE 2147483647, so a digit string never overflows here.
                       // Leading zeros are lost, e.g. "00123" sends 123, and a sign is accepted,
                       // e.g. "-5" sends -5.
                       int code = Integer.parseInt(codeString);
                       orderModel.checkCode(code);
                    } catch (NumberFormatException e) {
                       new ToastView(getActivity(),"凭证码格式错误").show();
                    }
                    }
                    else {

                        new ToastView(getActivity(),codeString+"太长").show();
                    }

                }
                break;
        }
    }
}
