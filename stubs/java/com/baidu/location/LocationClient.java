/*
 * Stand-in for the Baidu location SDK's LocationClient, written for this project from its
 * callers. There is no location service behind it, so it never delivers a fix to its listener.
 */
package com.baidu.location;

import android.content.Context;

public class LocationClient {
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
    }

    public void start() {
    }

    public void requestLocation() {
    }

    public void stop() {
    }
}
