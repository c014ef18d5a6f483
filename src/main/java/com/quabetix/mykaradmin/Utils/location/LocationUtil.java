/*
 * Process-wide location helper. initUtil builds the single instance, which sets up a location
 * client, registers itself as that client's listener and starts the map SDK. startLocation asks
 * for a fix, and onReceiveLocation copies GPS or network results into the static latitude and
 * longitude that other code reads. shareInstance returns null until initUtil has run. D_jw passes
 * degrees to the SDK scaled by 1000000 and truncated, so 31.192609 becomes 31192609, then divides
 * the result by 1000.
 */
package com.quabetix.mykaradmin.Utils.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.map.MKEvent;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class LocationUtil  implements BDLocationListener {
	
	private static String TAG = "LocationUtil";
	
	private static LocationUtil instance = null;

	private static String appkey = "YOUR_BAIDU_MAP_KEY";

	private static final double EARTH_RADIUS = 6378.137;

	/** 定位客户端工具 */
	private LocationClient mLocationClient = null;

	/** 上次开始定位的时间 */
	private long mLastStartLocationTime;

	/** 当前经纬度坐标 */
	public static double latitude = 22.645730, longitude = 114.014616;

	private boolean isLocated = false;

    public BMapManager mBMapManager = null;

	private Context mContext;

    private LocationUtil(Context context) {
		mLocationClient = new LocationClient(context);
		this.mContext = context;

		LocationClientOption option = new LocationClientOption();

        LocationManager myLocManage = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // GPS is requested only if the GPS provider is enabled when the instance is built; turning
        // GPS on later does not change this option.
        option.setOpenGps(myLocManage.isProviderEnabled(LocationManager.GPS_PROVIDER));

		option.setCoorType("bd09ll");
		option.setScanSpan(0);
		mLocationClient.setLocOption(option);
		// With this registration in place, location results arrive in onReceiveLocation.
		mLocationClient.registerLocationListener(this);

        Log.d(TAG, "... Application onCreate... pid=" + Process.myPid());

        mBMapManager = new BMapManager(context);
        // 初始化地图SDK
        mBMapManager.init(appkey, new MyGeneralListener());
	}

	public static LocationUtil shareInstance() {
		return instance;
	}

	public static void initUtil(Context context) {
		instance = new LocationUtil(context);
	}

	/** 开始定位，已定位且未超过5分钟时不重新定位 */
	public void startLocation() {
		// Requests only when there is no valid fix or the last start was at least 300000 ms
		// (5*60*1000) ago. For example, after a start at t=0 that got a fix, a call at t=200000 is
		// skipped and a call at t=300000 runs. The stored time begins at 0, so the first call
		// always passes.
		if (!isLocated
				|| mLastStartLocationTime <= System.currentTimeMillis() - 5 * 60
						* 1000) {
			mLastStartLocationTime = System.currentTimeMillis();
			mLocationClient.start();
			mLocationClient.requestLocation();
		}
	}

	/** 停止定位 */
	public void stopLocation() {
		mLocationClient.stop();
	}

	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}

	/**
	 * @param wd1
	 *            商家纬度
	 * @param jd1
	 *            商家经度
	 * @param wd2
	 *            用户纬度
	 * @param jd2
	 *            用户经度
	 * @return 两点间距离（公里）
	 */
	public static double D_jw(double wd1, double jd1, double wd2, double jd2) {
        /**使用SDK自带的方法*/
        return DistanceUtil.getDistance(new GeoPoint((int) (wd1 * 1000000), (int) (jd1 * 1000000)),
                new GeoPoint((int) (wd2 * 1000000), (int) (jd2 * 1000000)))/1000;
    }

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Only GPS and network fixes count. Any other result type keeps the old coordinates but
		// clears isLocated, so the next startLocation requests again without waiting.
		if (location.getLocType() == BDLocation.TypeGpsLocation
				|| location.getLocType() == BDLocation.TypeNetWorkLocation) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			isLocated = true;
		} else {
			isLocated = false;
		}
	}

	@Override
	public void onReceivePoi(BDLocation location) {

	}

    // 常用事件监听，用来处理通常的网络错误，授权验证错误等
    class MyGeneralListener implements MKGeneralListener {

        @Override
        public void onGetNetworkState(int iError) {
            // Both network error codes show the same toast; other codes are ignored.
            if (iError == MKEvent.ERROR_NETWORK_CONNECT) {
                Toast.makeText(mContext, "您的网络出错啦！",
                        Toast.LENGTH_LONG).show();
            } else if (iError == MKEvent.ERROR_NETWORK_DATA) {
                Toast.makeText(mContext, "您的网络出错啦！",
                        Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onGetPermissionState(int iError) {
            // Permission errors are only logged, with nothing shown to the user.
            Log.d(TAG, "onGetPermissionState， error: " + iError);
        }

    }
}
