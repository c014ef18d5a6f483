/*
 * Part of the AndroidQuery stand-in, written for this project: the cookie store behind
 * AjaxCallback. Every cookie the server sets is kept in the SharedPreferences file "cookie"
 * (key = name, value = value) and all stored pairs are sent back with each request.
 */
package com.external.androidquery.callback;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.Map;

final class Cookies {
    private static final String PREFS = "cookie";

    private Cookies() {
    }

    /** The Cookie header value for the stored pairs, or null when none is stored. */
    static String header(Context context) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : prefs(context).getAll().entrySet()) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    /** Keeps the name=value part of each Set-Cookie header value. */
    static void store(Context context, List<String> setCookies) {
        if (setCookies == null || setCookies.isEmpty()) {
            return;
        }
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String setCookie : setCookies) {
            String pair = setCookie.split(";", 2)[0];
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            editor.putString(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
        editor.apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
