/*
 * Stand-in for the Baidu map SDK's MKEvent, written for this project from its callers: the
 * network error codes handed to MKGeneralListener.onGetNetworkState.
 */
package com.baidu.mapapi.map;

public final class MKEvent {
    public static final int ERROR_NETWORK_CONNECT = 1;
    public static final int ERROR_NETWORK_DATA = 2;

    private MKEvent() {
    }
}
