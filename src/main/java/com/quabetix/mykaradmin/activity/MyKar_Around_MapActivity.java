/*
 * Lets the user choose a location on a Baidu map and returns its coordinates, the geocoded address
 * and a typed detail line. The map starts centred on the seller's stored coordinates when the
 * "info" extra passes isLegal, and otherwise on LocationUtil's current position; that point is
 * reverse-geocoded at once. Every map tap or POI tap is reverse-geocoded too. onGetAddrResult
 * passes a successful result to showPopOverly, which records it in mapData and shows the address
 * panel and popup, while moving the map hides them. The commit button adds the detail text and
 * returns mapData as the "address" extra.
 */
package com.quabetix.mykaradmin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.umeng.analytics.MobclickAgent;
import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.Utils.Map_PopViewUtils;
import com.quabetix.mykaradmin.Utils.location.LocationUtil;
import com.quabetix.mykaradmin.component.ClearEditText;
import com.quabetix.mykaradmin.protocol.SELLERINFO;

import java.io.Serializable;

public class MyKar_Around_MapActivity extends Mykar_BaseMapActivity implements View.OnClickListener {
    private MapView mMapView = null;
    public View addr_layout;
    public TextView txt_name,txt_addr;
    public Button bt_commit;
    /**
     * Filled in stages: the coordinates and map address on each successful geocode, and the detail
     * text only on commit.
     */
    public MapData mapData = new MapData();
    public MKSearch mSearch;
    public Map_PopViewUtils popUtils;
    private MyLocationOverlay myLocationOverlay = null;
    private Button locationBt;
    private  View leftBack;
    private TextView title;
    public ClearEditText edit_address;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mykar_around_map);
        mMapView = (MapView) findViewById(R.id.bmapView);
        init();
        initMap();
        initLocalOverly();
        mMapView.regMapViewListener(LocationUtil.shareInstance().mBMapManager, this);
        mMapView.regMapTouchListner(this);
        mMapView.refresh();

        // Message 0 is handled in handleMessage after 500 ms, where it puts the location overlay
        // back if the map no longer holds it and then redraws.
        mHandler.sendEmptyMessageDelayed(0,500);
    }

    LocationData locData = null;

    private void initLocalOverly(){
        // 定位图层初始化
        myLocationOverlay = new MyLocationOverlay(mMapView);
        locData = new LocationData();
        locData.accuracy = 0f;
        myLocationOverlay.setData(locData);
        mMapView.getOverlays().add(myLocationOverlay);
        myLocationOverlay.enableCompass();

    }

    /**
     * The starting point. The location button animates back to it, and nothing later in this class
     * changes it.
     */
    private GeoPoint p;
    private void initMap() {
        mSearch = new MKSearch();
        mSearch.init(LocationUtil.shareInstance().mBMapManager, this);
        mMapView.setBuiltInZoomControls(false);
        mMapView.getController().enableClick(true);
        mMapView.getController().setZoom(40);
        SELLERINFO info = (SELLERINFO) getIntent().getSerializableExtra("info");
        if(info.isLegal()){
            double cLat = info.weidu;
            double cLon = info.jingdu;
            // Degrees become the integer microdegrees that GeoPoint takes: a latitude of 31.2304
            // gives 31230400, and the cast drops any smaller fraction.
            p = new GeoPoint(
                    (int) (cLat * 1E6),
                    (int) (cLon * 1E6));
            mMapView.getController().setCenter(p);
            mSearch.reverseGeocode(p);
        }else{
            double cLat = LocationUtil.latitude;
            double cLon = LocationUtil.longitude;
            p = new GeoPoint(
                    (int) (cLat * 1E6),
                    (int) (cLon * 1E6));
            mMapView.getController().setCenter(p);
            mSearch.reverseGeocode(p);
        }
    }

    private void init() {
        addr_layout = findViewById(R.id.map_address_layout);
        txt_addr = (TextView)findViewById(R.id.txt_addr);
        edit_address = (ClearEditText)findViewById(R.id.edit_map_address);
        bt_commit = (Button)findViewById(R.id.bt_mapcommit);
        popUtils = Map_PopViewUtils.instance(this);
        popUtils.mPopupOverlay =new PopupOverlay(
                mMapView, null);
        leftBack =  findViewById(R.id.topview_left_layout);
        title = (TextView)findViewById(R.id.navigationbar_title);
        locationBt = (Button)findViewById(R.id.location);
        locationBt.setOnClickListener(this);
        leftBack.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
    }
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                reInitOverlay();
                break;
            default:
                break;
        }
        return false;
    }
    private void reInitOverlay(){
        if(!mMapView.getOverlays().contains(myLocationOverlay)){
            mMapView.getOverlays().add(myLocationOverlay);
        }
        mMapView.refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topview_left_layout:
                CloseKeyBoard(edit_address);
                this.finish();
                break;
            case R.id.location:
                // Returns the view to the starting point p, not to the last geocoded spot.
                mMapView.getController().animateTo(p);
                break;
            case R.id.bt_mapcommit:
                CloseKeyBoard(edit_address);
                // If no geocode has succeeded yet, lat and lon are still 0 and str_mapAddr is
                // still null in the returned data.
                mapData.str_detailAddr = edit_address.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("address",mapData);
                setResult(RESULT_OK, intent);
                this.finish();
                break;
            default:break;
        }
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before the map view is torn down, and the shared helper lets go
        // of this screen.
        popUtils.dismiss();
        Map_PopViewUtils.util = null;
        super.onDestroy();
    }

    @Override
    public void onClickMapPoi(MapPoi mapPoiInfo) {
        mSearch.reverseGeocode(mapPoiInfo.geoPt);//从坐标点获取地址信息
    }
    @Override
    public void onMapLoadFinish() {
        Toast.makeText(this,"地图加载完成", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onMapClick(GeoPoint point) {
        mSearch.reverseGeocode(point);//从坐标点获取地址信息
    }
    @Override
    public void onMapMoveFinish() {
        // Hides the panel and popup, but mapData keeps the last geocoded values until the next
        // successful result.
        addr_layout.setVisibility(View.GONE);
        popUtils.dismiss();
    }

    @Override
    public void onGetAddrResult(MKAddrInfo info, int errorCode) {
        // A failed search (nonzero errorCode) brings no address and leaves the screen as it is.
        if (errorCode == 0) {
            showPopOverly(info);
        }

    }

    public void showPopOverly(MKAddrInfo info) {
        // The reverse of the conversion in initMap turns microdegrees back into degrees, so
        // 31230400 gives 31.2304.
        mapData.lat = ((double)info.geoPt.getLatitudeE6()) / 1E6;
        mapData.lon = ((double)info.geoPt.getLongitudeE6()) / 1E6;
        mapData.str_mapAddr = info.strAddr;

        addr_layout.setVisibility(View.VISIBLE);
        // The map is recentred on the geocoded point before the popup is anchored to it.
        mMapView.getController().animateTo(info.geoPt);
        txt_addr.setText(info.strAddr);
        popUtils.showPopView(info.geoPt);
    }

    /**
     * Serializable, so it can travel as an Intent extra; the caller reads it back under the
     * "address" key.
     */
    public static class MapData implements Serializable{
        public double lat;
        public double lon;
        public String str_mapAddr;
        public String str_detailAddr;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking is paired, with onResume here and onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
