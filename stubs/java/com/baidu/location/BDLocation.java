/*
 * Stand-in for the Baidu location SDK's BDLocation, written for this project from its callers: a
 * location result. LocationClient here never makes one, so a BDLocation holds no fix: type 0,
 * coordinates 0.
 */
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    public int getLocType() {
        return 0;
    }

    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }
}
