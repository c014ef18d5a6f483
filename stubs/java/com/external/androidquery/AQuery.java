/*
 * Stand-in for the AndroidQuery library's AQuery, written for this project from its callers:
 * the models build an AjaxCallback and hand it to ajax(), optionally after progress(dialog).
 */
package com.external.androidquery;

import android.app.Dialog;
import android.content.Context;

import com.external.androidquery.callback.AjaxCallback;

public class AQuery {
    private final Context context;
    private Dialog progress;

    public AQuery(Context context) {
        this.context = context;
    }

    /** The dialog is shown while the next ajax() request runs, and applies to that request only. */
    public AQuery progress(Dialog dialog) {
        this.progress = dialog;
        return this;
    }

    /** Starts the request in the background; the callback later runs on the main looper. */
    public <T> AQuery ajax(AjaxCallback<T> callback) {
        Dialog dialog = progress;
        progress = null;
        callback.async(context, dialog);
        return this;
    }
}
