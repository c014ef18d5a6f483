/*
 * Stand-in for the XG push SDK's XGIOperateCallback, written for this project from its callers:
 * the outcome of XGPushManager.registerPush (data = the push token on success).
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
