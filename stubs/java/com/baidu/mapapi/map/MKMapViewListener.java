/*
 * Stand-in for the Baidu map SDK's MKMapViewListener, written for this project from its callers:
 * map load, move and POI-tap events (never sent by this stand-in, which has no tiles).
 */
package com.baidu.mapapi.map;

public interface MKMapViewListener {
    void onClickMapPoi(MapPoi poi);

    void onMapLoadFinish();

    void onMapMoveFinish();
}
