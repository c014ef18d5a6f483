/*
 * Stand-in for the Baidu location SDK's LocationClientOption, written for this project from its
 * callers. LocationClient here never locates, so the options are accepted and not kept.
 */
package com.baidu.location;

public class LocationClientOption {
    public void setOpenGps(boolean open) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int millis) {
    }
}
