package com.quabetix.mykaradmin.activity;

import com.quabetix.BeeFramework.activity.BaseActivity;

/**
 * Declares nothing of its own; all behaviour comes from BaseActivity.
 */
public class MainActivity extends BaseActivity {
}
