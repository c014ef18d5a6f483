/*
 * Stand-in for the Baidu map SDK's MyLocationOverlay, written for this project from its callers:
 * the "my position" layer. Nothing is drawn and no compass is read in this stand-in.
 */
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
    public MyLocationOverlay(MapView mapView) {
    }

    public void setData(LocationData data) {
    }

    public void enableCompass() {
    }
}
