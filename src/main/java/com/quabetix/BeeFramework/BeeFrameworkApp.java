/*
 * Holds the running Application in a static field that onCreate sets, so getInstance answers null
 * until the app object has been created.
 */
package com.quabetix.BeeFramework;

import android.app.Application;

/**
 * Base application. It keeps the running instance, so code without a context of its own (such as
 * BeeCallback) can reach the app's resources.
 */
public class BeeFrameworkApp extends Application {
	private static BeeFrameworkApp instance;

	public static BeeFrameworkApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
