/*
 * Stand-in for the Baidu location SDK's BDLocationListener, written for this project from its
 * callers: receives location and POI results (never sent by this stand-in).
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation location);
}
