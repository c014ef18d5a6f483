/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent, written for this project from its
 * callers. Nothing is collected or sent: every method is a no-op.
 */
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }
}
