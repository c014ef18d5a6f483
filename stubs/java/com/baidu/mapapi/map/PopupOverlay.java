/*
 * Stand-in for the Baidu map SDK's PopupOverlay, written for this project from its callers: a
 * popup view pinned to a map point. MapView here is a plain View with no overlay layer, so the
 * popup is not drawn.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay {
    public PopupOverlay(MapView mapView, PopupClickListener listener) {
    }

    public void showPopup(View view, GeoPoint point, int yOffset) {
    }

    public void hidePop() {
    }
}
