/*
 * Stand-in for the ActiveAndroid library's Log helper, written for this project from its
 * callers: info logging through android.util.Log, with the tag "ActiveAndroid" for the one-argument
 * form.
 */
package com.external.activeandroid.util;

public final class Log {
    private static final String TAG = "ActiveAndroid";

    private Log() {
    }

    public static void i(String tag, String msg) {
        // Always logs; ActiveAndroid's Log needs logging enabled first.
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }
}
