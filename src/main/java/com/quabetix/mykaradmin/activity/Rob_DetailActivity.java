/*
 * Shows one order passed in through the "RobOrder" intent extra and lets the user submit a price
 * quote for it. onCreate finds the views before initData fills them, and registers this activity
 * as the Issue_Model listener so the quote reply reaches OnMessageResponse. The description button
 * opens Rob_DescActivity with the current desc, and onActivityResult stores the returned text in
 * desc. The commit button sends desc with the parsed price through robIssue. A successful reply
 * for the quote URL returns RESULT_OK to the caller and closes the screen.
 */
package com.quabetix.mykaradmin.activity;

import android.app.Activity;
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
import com.quabetix.BeeFramework.Utils.DateUtil;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.BeeFramework.model.BusinessResponse;
import com.quabetix.mykaradmin.CommentCodeConst;
import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.model.Issue_Model;
import com.quabetix.mykaradmin.protocol.MYKAR_ORDER;

import org.json.JSONException;
import org.json.JSONObject;

public class Rob_DetailActivity extends BaseActivity implements View.OnClickListener,BusinessResponse
{
	private LinearLayout leftLayout;
	private FrameLayout rightLayout;
	private TextView title,addText;
	private ImageView rightImg;
	private Issue_Model issueModel;
	
	private TextView txt_robusername,txt_car,txt_userDesc,txt_fuwuname,txt_robTime,txt_address,txt_rob_desc;
	private EditText edit_robPrice,edit_robPrice_desc;
	private View bt_rob_desc;
	/**
	 * Starts empty so that opening the description screen, or committing without ever editing the
	 * description, passes "" rather than null.
	 */
	private String desc = "";
	private Button rob_commit;
	
	private MYKAR_ORDER order;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.roborder_detail);
		initTop();
	    initBody();
	    issueModel = new Issue_Model(this);
	    issueModel.addResponseListener(this);
	    initData();
	}
	
	private void initBody()
	{
		txt_robusername = (TextView) findViewById(R.id.txt_robusername);
		txt_car = (TextView) findViewById(R.id.txt_car);
		txt_userDesc = (TextView) findViewById(R.id.txt_userDesc);
		txt_fuwuname = (TextView) findViewById(R.id.txt_fuwuname);
		txt_robTime = (TextView) findViewById(R.id.txt_robTime);
		txt_address = (TextView) findViewById(R.id.txt_address);
		txt_rob_desc = (TextView) findViewById(R.id.txt_rob_desc);
		edit_robPrice = (EditText) findViewById(R.id.edit_robPrice);
		bt_rob_desc = findViewById(R.id.bt_rob_desc);
		rob_commit = (Button) findViewById(R.id.btn_rob_commit);
		rob_commit.setOnClickListener(this);
		bt_rob_desc.setOnClickListener(this);
	}
	
	public void initTop()
	{
		leftLayout = (LinearLayout) findViewById(R.id.topview_left_layout);
		leftLayout.setOnClickListener(this);
		rightLayout = (FrameLayout) findViewById(R.id.topview_right_layout);
		rightLayout.setOnClickListener(this);
		
		title = (TextView) findViewById(R.id.navigationbar_title);
		title.setText("需求详情");
		
		addText= (TextView) findViewById(R.id.delete_text);
		addText.setBackgroundResource(R.drawable.mykar_delete);
		addText.setVisibility(View.GONE);
		addText.setText("保存");
		addText.setOnClickListener(this);
	}
	
	public void initData()
	{
		// The cast expects the caller to have put a MYKAR_ORDER under "RobOrder"; initData and the
		// commit branch both dereference order without a null check.
		order = (MYKAR_ORDER) (getIntent().getSerializableExtra("RobOrder"));
		txt_car.setText(order.brand_name+" "+order.series_name+" "+order.car_name);
		txt_userDesc.setText(order.desc);
		txt_fuwuname.setText(order.goods_name);
		// add_time is in seconds
		txt_robTime.setText(DateUtil.getDateString(order.add_time*1000L)+"  "
				+ DateUtil.getTimeString(order.add_time*1000L));
		txt_robusername.setText(order.nickname);
		txt_address.setText(order.district);
		txt_rob_desc.setText(order.quote_desc);
		// An order already quoted shows its stored price and hides the commit button, so robIssue
		// cannot be reached again from this screen; the description button stays usable.
		if(order.is_quote == 1)
		{
			edit_robPrice.setText(order.quote_price);
			rob_commit.setVisibility(View.GONE);
		}   
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.topview_left_layout:
				finish();
				break;
				
			case R.id.bt_rob_desc:
			{
				Intent intent = new Intent(Rob_DetailActivity.this,Rob_DescActivity.class);
				intent.putExtra("desc", desc);
				// Request code ROB_DESC must match the check in onActivityResult.
				startActivityForResult(intent, CommentCodeConst.ROB_DESC);
			}
				break;
				
			case R.id.btn_rob_commit:
				long issue_id = order.issue_id;
				// An empty field or text that is not a number (such as a lone ".") is refused.
				if(edit_robPrice.getText().toString().equals(""))
				{
					showToast("报价不能为空");
					return;
				}
				// parseDouble trims surrounding spaces and accepts exponent forms, so " 1e3 " is
				// sent as 1000.0, while "12.5" is sent as 12.5.
				double price;
				try {
					price = Double.parseDouble(edit_robPrice.getText().toString());
				} catch (NumberFormatException e) {
					showToast("报价格式不正确");
					return;
				}
				// The order id, the price and the last returned description go out together; the
				// reply comes back asynchronously through OnMessageResponse.
				issueModel.robIssue(issue_id, price, desc);
				break;
				
			default:
				break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException 
	{
		// optInt reads a missing "ret" as 0, so such a reply counts as success; a null jo is
		// ignored and shows nothing.
		if(jo != null && jo.optInt("ret") == 0)
		{
			if(url.endsWith("admin/find/quote"))
			{
				Intent intent = new Intent();
				setResult(Activity.RESULT_OK,intent);
				finish();
			}
		}
		else if(jo != null)
		{
			// Any non-zero ret shows the server's "msg" text, whatever URL the reply was for.
			showToast(jo.optString("msg"));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A cancelled description screen leaves desc and its label unchanged, keeping the last
		// accepted text.
		if(requestCode == CommentCodeConst.ROB_DESC && resultCode == Activity.RESULT_OK)
		{
			desc = data.getStringExtra("desc");
			txt_rob_desc.setText(desc);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void CloseKeyBoard() 
	{
	}
}
