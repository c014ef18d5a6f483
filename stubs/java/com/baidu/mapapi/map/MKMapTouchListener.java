/*
 * Stand-in for the Baidu map SDK's MKMapTouchListener, written for this project from its callers:
 * a tap on the map at the given point (here: MapView.performClick() at the map centre).
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public interface MKMapTouchListener {
    /**
     * The SDK also declares onMapDoubleClick and onMapLongClick.
     */
    void onMapClick(GeoPoint point);
}
