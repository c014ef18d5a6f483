/*
 * Narrows AjaxCallback.url to return BeeCallback, so chained setters keep the subclass type. It
 * reads server_url on each call through the static app instance, which is null until
 * BeeFrameworkApp.onCreate has run.
 */
package com.quabetix.BeeFramework.model;

import com.external.androidquery.callback.AjaxCallback;
import com.quabetix.BeeFramework.BeeFrameworkApp;
import com.quabetix.mykaradmin.R;

/**
 * Request callback of the models. Paths are relative to the server address setting (server_url),
 * which url() puts in front.
 */
public class BeeCallback<T> extends AjaxCallback<T> {

	@Override
	public BeeCallback<T> url(String url) {
		super.url(BeeFrameworkApp.getInstance().getString(R.string.server_url) + url);
		return this;
	}
}
