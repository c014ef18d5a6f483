/*
 * Lets the user edit a brief text and hands it back to the caller. The "desc" extra fills the
 * field, and saving returns the field's text under "desc" with RESULT_OK. Back closes without
 * setting a result, so the caller gets RESULT_CANCELED and no data.
 */
package com.quabetix.mykaradmin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.mykaradmin.R;

public class Rob_DescActivity extends BaseActivity implements OnClickListener 
{
	private LinearLayout leftLayout;
	private FrameLayout rightLayout;
	private ImageView rightImg;
	private TextView title,addText;
	private EditText edit_seller_biref;
	private String seller_desc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seller_brief_edit);
		initTop();
		initData();
	}
	
	private void initData()
	{
		String desc = getIntent().getStringExtra("desc");
		// Without the extra, the field keeps its layout content.
		if (desc != null)
			edit_seller_biref.setText(desc);
	}

	public void initTop(){
		leftLayout = (LinearLayout) findViewById(R.id.topview_left_layout);
		leftLayout.setOnClickListener(this);
		rightLayout = (FrameLayout) findViewById(R.id.topview_right_layout);
		rightLayout.setOnClickListener(this);
		title = (TextView) findViewById(R.id.navigationbar_title);
		title.setText("报价简介");
		// The view with id delete_text gets a background and text and serves as the save button.
		addText = (TextView) findViewById(R.id.delete_text);
		addText.setBackgroundResource(R.drawable.mykar_delete);
		addText.setVisibility(View.VISIBLE);
		addText.setText("保存");
		addText.setOnClickListener(this);
		
		edit_seller_biref = (EditText) findViewById(R.id.edit_seller_biref); 
		
		addText.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
			// Both the text and the layout around it save the same way.
			case R.id.delete_text:
			case R.id.topview_right_layout:
			{
				// The keyboard is hidden while the field's window still exists, before finish.
				CloseKeyBoard();
				seller_desc = edit_seller_biref.getText().toString();
				Intent intent = new Intent();
				intent.putExtra("desc", seller_desc);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;

			case R.id.topview_left_layout:CloseKeyBoard();finish();break;
		
			default:
			break;
		}
	}
	
	public void CloseKeyBoard(){
		edit_seller_biref.clearFocus();
		InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(edit_seller_biref.getWindowToken(), 0);
	}
	
}
