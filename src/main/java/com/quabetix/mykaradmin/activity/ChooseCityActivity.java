/*
 * Lets the user pick a province, city and area from server lists shown in a right-hand drawer,
 * adds a free-text detail address, and returns the result to the caller. Tapping a level's row
 * asks CityChooseModel for that level's list and sets one of three flags. OnMessageResponse then
 * fills the list view from the matching model list, and an item tap uses the flag to store the
 * choice in the model. Each level needs its parent chosen first, and choosing a parent clears
 * every level below it; the commit button returns the whole model as the "address" extra.
 */
package com.quabetix.mykaradmin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.BeeFramework.model.BusinessResponse;
import com.quabetix.BeeFramework.model.CityChooseModel;
import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.adapter.City_Adapter;
import com.quabetix.mykaradmin.model.ProtocolConst;
import com.quabetix.mykaradmin.protocol.CITY;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCityActivity extends BaseActivity implements BusinessResponse,View.OnClickListener {
    /**
     * Holds the fetched lists, the current selections and the detail text, and is itself the
     * object handed back as the result.
     */
    public CityChooseModel cityModel;
    private TextView txt_province, txt_city, txt_area;
    private View provinceView, cityView, areaView;
    private TextView title;
    private DrawerLayout mDrawerLayout;
    private ListView listView;
    private City_Adapter adapter;
    private ImageView mykar_choose_bt;
    private EditText edit_address_detail;
    private Button btn_address_commit;

    private  LinearLayout leftLayout;
    private  FrameLayout rightLayout;
    private  LinearLayout no_fuwulayout;
    /**
     * At most one of these is true at a time. The true one says which level's list the drawer is
     * showing, so the item tap knows which model list the position i refers to.
     */
    private boolean isProvince,isCity,isArea;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_choose);
        cityModel = new CityChooseModel(this);
        // The activity listens for the model's replies, and the lists only reach the screen
        // through OnMessageResponse.
        cityModel.addResponseListener(this);

        initTop();
        init();
    }

    private void initTop() {
        this.leftLayout = (LinearLayout)this.findViewById(R.id.topview_left_layout);
        leftLayout.setOnClickListener(this);
        this.rightLayout = (FrameLayout)this.findViewById(R.id.topview_right_layout);
        rightLayout.setOnClickListener(this);
        this.no_fuwulayout = (LinearLayout)this.findViewById(R.id.no_fuwu);
        this.title = (TextView)this.findViewById(R.id.navigationbar_title);
        this.title.setText("店铺地址");

    }

    private void init() {
        mDrawerLayout=(DrawerLayout)findViewById(R.id.drawer_layout);
        listView = (ListView)findViewById(R.id.content_listView);
        mykar_choose_bt = (ImageView)findViewById(R.id.mykar_choose_bt);
        txt_province = (TextView)findViewById(R.id.txt_province);
        txt_city = (TextView) findViewById(R.id.txt_city);
        txt_area = (TextView) findViewById(R.id.txt_area);
        edit_address_detail = (EditText)findViewById(R.id.edit_address_detail);

        provinceView = findViewById(R.id.city_province);
        cityView = findViewById(R.id.city_city);
        areaView = findViewById(R.id.city_area);
        btn_address_commit = (Button)findViewById(R.id.btn_address_commit);

        provinceView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        areaView.setOnClickListener(this);
        mykar_choose_bt.setOnClickListener(this);
        btn_address_commit.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes the list of the level whose flag is set: tapping row 2
                // while isProvince is true takes provinceList.get(2). A new province makes the
                // earlier city and area meaningless, so both are nulled and their labels go back
                // to the placeholder texts. All flags are cleared here, so the isCity and isArea
                // checks below do not run for the same tap.
                if(isProvince){
                    cityModel.province = cityModel.provinceList.get(i);
                    txt_province.setText(cityModel.province.region_name);
                    mDrawerLayout.closeDrawers();
                    isProvince = false;
                    isArea = false;
                    isCity = false;
                    cityModel.city = null;
                    cityModel.area = null;
                    txt_city.setText("城市");
                    txt_area.setText("区域");
                }
                // A new city keeps the province but drops the area, whose list depended on the old
                // city.
                if(isCity){
                    cityModel.city = cityModel.cityList.get(i);
                    txt_city.setText(cityModel.city.region_name);
                    mDrawerLayout.closeDrawers();
                    isProvince = false;
                    isArea = false;
                    isCity = false;
                    cityModel.area = null;
                    txt_area.setText("区域");
                }
                if(isArea){
                    // The area is the last level, so nothing below it needs resetting.
                    cityModel.area = cityModel.areaList.get(i);
                    txt_area.setText(cityModel.area.region_name);
                    mDrawerLayout.closeDrawers();
                    isProvince = false;
                    isArea = false;
                    isCity = false;
                }
            }
        });

    }

    /**
     * A new adapter is built for every reply, so the list shows only the level just fetched.
     */
    public void setAdapter(ArrayList<CITY> data){
        adapter = new City_Adapter(this,data);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.city_province:
                // Province needs no parent, so this branch always fetches and opens the drawer.
                cityModel.getProvince();
                isProvince = true;
                isCity = isArea = false;
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.city_city:
                // With no province chosen the tap is ignored, with no request and no drawer. The
                // province's region_id selects which cities are fetched.
                if(cityModel.province!=null) {
                    cityModel.getCity(cityModel.province.region_id);
                    isCity = true;
                    isProvince = isArea = false;
                    mDrawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.city_area:
                // In the same way, the area list needs a chosen city, and its region_id selects
                // the areas.
                if(cityModel.city!=null) {
                    cityModel.getArea(cityModel.city.region_id);
                    isArea = true;
                    isProvince = isCity = false;
                    mDrawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.mykar_choose_bt:
                // Closes the drawer without choosing, so the previous selection at every level is
                // kept.
                mDrawerLayout.closeDrawers();
                break;
            case R.id.topview_left_layout:
                this.finish();
                break;
            case R.id.btn_address_commit:
                // The detail text is read only at commit time, so edits made after the last
                // selection are included.
                cityModel.addressString = edit_address_detail.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("address",cityModel);
                setResult(RESULT_OK, intent);
                this.finish();
                break;
            default:break;
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Replies are matched by URL suffix. The city and area suffixes include the selected
        // parent's region_id, so a reply for a parent other than the current one (or for none,
        // once a new province has dropped the city) sets no adapter.
        if(url.endsWith(ProtocolConst.CITY_PROVINCE)){
            // Province replies fill the list whatever the flags are.
            setAdapter(cityModel.provinceList);
        }else if (url.endsWith(ProtocolConst.CITY_CITY + "/" + cityModel.province.region_id)){
            setAdapter(cityModel.cityList);
        }else if(cityModel.city != null && url.endsWith(ProtocolConst.CITY_AREA + "/" + cityModel.city.region_id)){
            setAdapter(cityModel.areaList);
        }
    }
}
