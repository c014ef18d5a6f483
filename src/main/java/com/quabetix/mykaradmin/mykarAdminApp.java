/*
 * Application entry point. On start it builds and starts the location helper, then registers for
 * push with itself as the callback. onSuccess keeps the returned token in pushToken, and onFail
 * logs the message. Any exception during this setup is printed, and startup continues.
 */
package com.quabetix.mykaradmin;

import com.external.activeandroid.util.Log;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;
import com.quabetix.BeeFramework.BeeFrameworkApp;
import com.quabetix.mykaradmin.Utils.location.LocationUtil;

public class mykarAdminApp extends BeeFrameworkApp implements XGIOperateCallback{

    public static String pushToken; //推送服务push token

	private static String TAG = "mykarApp";

    @Override
    public void onCreate() {
        super.onCreate();
        try{
            // 初始化定位工具类
            LocationUtil.initUtil(this);
            // initUtil must come first, since shareInstance returns null until it has run.
            LocationUtil.shareInstance().startLocation();
            // Logs the distance between two fixed coordinate pairs, computed through D_jw.
            Log.i(TAG,""+LocationUtil.D_jw(31.192609,121.431577,31.1822952,121.4314814));

            // 注册XG推送服务
            XGPushConfig.enableDebug(this,true);
            XGPushManager.registerPush(this,this);
            MobclickAgent.setCatchUncaughtExceptions(false);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {
        Log.i(msg);
    }

    @Override
    public void onSuccess(Object data, int flag) {
        // The token arrives as the callback data and is cast to String; pushToken stays null until
        // this runs.
        pushToken = (String) data;
    }
}
