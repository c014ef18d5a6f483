/*
 * Stand-in for the Baidu map SDK's MKAddrInfo, written for this project from its callers: a point
 * and its address text.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKAddrInfo {
    public GeoPoint geoPt;
    public String strAddr;
}
