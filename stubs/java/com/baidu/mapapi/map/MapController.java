/*
 * Stand-in for the Baidu map SDK's MapController, written for this project from its callers: it
 * keeps the map centre (and whether taps are delivered); zoom has no effect without tiles.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    private GeoPoint centre;
    private boolean clickEnabled = true;

    MapController() {
    }

    public void enableClick(boolean enable) {
        clickEnabled = enable;
    }

    public void setZoom(float level) {
    }

    public void setCenter(GeoPoint point) {
        centre = point;
    }

    /** Moves at once: there is no animation without tiles. */
    public void animateTo(GeoPoint point) {
        setCenter(point);
    }

    GeoPoint getCentre() {
        return centre;
    }

    boolean isClickEnabled() {
        return clickEnabled;
    }
}
