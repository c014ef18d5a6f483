/*
 * Stand-in for the AndroidQuery library's AjaxCallback, written for this project from its callers:
 * a request description (url, type, params, method) whose callback() the models override. As in
 * the library, a request made for a screen that finishes before the reply calls back nothing.
 */
package com.external.androidquery.callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AjaxCallback<T> {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "ajax");
        t.setDaemon(true);
        return t;
    });

    private String url;
    private Class<T> type;
    private Map<String, ?> params;
    private int method = HttpRequest.GET;

    public AjaxCallback<T> url(String url) {
        this.url = url;
        return this;
    }

    /** JSONObject.class: the body parsed as JSON; String.class: the body text. */
    public AjaxCallback<T> type(Class<T> type) {
        this.type = type;
        return this;
    }

    /** Values are sent as text, except java.io.File values, which make a multipart upload. */
    public AjaxCallback<T> params(Map<String, ?> params) {
        this.params = params;
        return this;
    }

    /** 0 = GET, 1 = POST. */
    public AjaxCallback<T> method(int method) {
        this.method = method;
        return this;
    }

    public String getUrl() {
        return url;
    }

    /** Called on the main looper when the request is over; object is null when it failed. */
    public void callback(String url, T object, AjaxStatus status) {
    }

    /**
     * Runs this request; called by AQuery.ajax() on the calling thread. The request and the
     * stored cookies are read and the dialog shown here, then the exchange runs on a background
     * thread.
     */
    public void async(Context context, Dialog progress) {
        final String target = getUrl();
        final int verb = method;
        final Map<String, ?> values = params == null ? null : new LinkedHashMap<>(params);
        final String cookieHeader = Cookies.header(context);
        if (progress != null) {
            progress.show();
        }
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            T object = null;
            AjaxStatus status;
            try {
                HttpRequest.Response response =
                        HttpRequest.send(target, verb, values, cookieHeader);
                Cookies.store(context, response.setCookies);
                object = convert(response.body);
                status = new AjaxStatus(response.code, response.message);
            } catch (IOException e) {
                status = new AjaxStatus(AjaxStatus.NETWORK_ERROR, String.valueOf(e.getMessage()));
            }
            final T result = object;
            final AjaxStatus done = status;
            main.post(() -> {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                // No callback for a screen that has finished in the meantime.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                callback(target, result, done);
            });
        });
    }

    @SuppressWarnings("unchecked")
    private T convert(String body) {
        if (type == String.class) {
            return (T) body;
        }
        if (type == JSONObject.class) {
            try {
                return (T) new JSONObject(body);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }
}
