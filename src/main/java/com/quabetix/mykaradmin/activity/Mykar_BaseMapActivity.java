package com.quabetix.mykaradmin.activity;

import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.search.MKSearchListener;
import com.quabetix.BeeFramework.activity.BaseActivity;

/**
 * Base of the map screens: the screen itself listens to the map view (load, move, POI clicks),
 * to map taps and to reverse-geocode results, so it can register itself with the map and search.
 */
public abstract class Mykar_BaseMapActivity extends BaseActivity implements MKMapViewListener,
		MKMapTouchListener, MKSearchListener {
}
