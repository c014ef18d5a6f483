/*
 * Stand-in for the XG push SDK's XGPushConfig, written for this project from its callers. There
 * is no push service here, so there is no debug output to switch on.
 */
package com.tencent.android.tpush;

import android.content.Context;

public final class XGPushConfig {
    private XGPushConfig() {
    }

    public static void enableDebug(Context context, boolean debug) {
    }
}
