package com.quabetix.mykaradmin.activity;

import android.os.Bundle;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.mykaradmin.R;

/**
 * Hosts TabsFragment, whose tabs switch the content fragments; all other behaviour comes from
 * BaseActivity.
 */
public class MainActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
	}
}
