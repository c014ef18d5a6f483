/*
 * Stand-in for the Baidu map SDK's MapView, written for this project from its callers. There are
 * no map tiles: it draws a plain light background and keeps the centre in its MapController. A
 * click on it counts as a tap on the map centre (onMapClick to the touch listener).
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    private static final int BACKGROUND = Color.rgb(0xF2, 0xEF, 0xE9);

    private final MapController controller = new MapController();
    private final List<Overlay> overlays = new ArrayList<>();
    private MKMapTouchListener touchListener;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /** Accepted but never called back: without tiles there is no load, move or POI event. */
    public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
    }

    public void regMapTouchListner(MKMapTouchListener listener) {
        this.touchListener = listener;
    }

    public void refresh() {
        invalidate();
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    /** No zoom controls in this stand-in. */
    public void setBuiltInZoomControls(boolean show) {
    }

    public MapController getController() {
        return controller;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        GeoPoint centre = controller.getCentre();
        // Unlike the SDK, which reports any tap, a tap here is dropped until setCenter or
        // animateTo has given a centre.
        if (touchListener != null && controller.isClickEnabled() && centre != null) {
            touchListener.onMapClick(centre);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
    }
}
