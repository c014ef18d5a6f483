/*
 * Stand-in for the Baidu map SDK's MKGeneralListener, written for this project from its callers:
 * network and key-permission reports of the map manager (never sent by this stand-in).
 */
package com.baidu.mapapi;

public interface MKGeneralListener {
    void onGetNetworkState(int error);

    void onGetPermissionState(int error);
}
