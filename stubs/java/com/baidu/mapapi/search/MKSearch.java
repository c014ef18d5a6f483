/*
 * Stand-in for the Baidu map SDK's MKSearch, written for this project from its callers. There is
 * no geocoding service here: reverseGeocode() answers, on the main looper, with the point itself
 * and its coordinates as the address text, e.g. "22.645730,114.014616".
 */
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Locale;

public class MKSearch {
    private MKSearchListener listener;

    public void init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
    }

    public void reverseGeocode(GeoPoint point) {
        final MKSearchListener target = listener;
        if (target == null) {
            return;
        }
        final MKAddrInfo info = new MKAddrInfo();
        info.geoPt = point;
        info.strAddr = String.format(Locale.US, "%.6f,%.6f",
                point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6);
        // The error is always 0 here; the SDK reports a non-zero error when a lookup fails.
        new Handler(Looper.getMainLooper()).post(() -> target.onGetAddrResult(info, 0));
    }
}
