/*
 * Shows the service tags grouped in an expandable list so the user can pick the ones the shop
 * offers, then returns the picks. The tags the caller already had arrive as the "tags" extra and
 * are passed to YuWuTag_Model.getTag. When the GETTAG reply comes, SetAdapter builds the list with
 * every group expanded. Picks are collected in the static
 * MyKar_MoreSeparate_Adapter.pickedTagList, which Save copies into the result and onDestroy
 * clears.
 */
package com.quabetix.mykaradmin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.umeng.analytics.MobclickAgent;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.BeeFramework.model.BusinessResponse;
import com.quabetix.mykaradmin.R;
import com.quabetix.mykaradmin.adapter.MyKar_MoreSeparate_Adapter;
import com.quabetix.mykaradmin.adapter.YeWuSeparate_ExpandableAdapter;
import com.quabetix.mykaradmin.model.ProtocolConst;
import com.quabetix.mykaradmin.model.YuWuTag_Model;
import com.quabetix.mykaradmin.protocol.SHANGHUSERVICETAG;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyKar_MoreSeparateActivity extends BaseActivity implements  View.OnClickListener,BusinessResponse {
    private ExpandableListView exListView;

    private  LinearLayout leftLayout;
    private  FrameLayout rightLayout;
    private  LinearLayout no_fuwulayout;

    private TextView title;
    private LinearLayout back;
    private YuWuTag_Model tag_Model;
    private TextView txt_right;
    private YeWuSeparate_ExpandableAdapter exAdapter;
    private ArrayList<Integer> groupIcon;

    /**
     * The caller's current tags. In this class they are only handed to the model's request.
     */
    private ArrayList<SHANGHUSERVICETAG> pickedTags;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yewu_separate);

        pickedTags = (ArrayList<SHANGHUSERVICETAG>)getIntent().getSerializableExtra("tags");
        initTop();
        initBody();

    }

    private void initTop(){

        this.leftLayout = (LinearLayout)this.findViewById(R.id.topview_left_layout);
        leftLayout.setOnClickListener(this);
        this.rightLayout = (FrameLayout)this.findViewById(R.id.topview_right_layout);
        txt_right = (TextView)findViewById(R.id.delete_text);
        txt_right.setVisibility(View.VISIBLE);
        txt_right.setText("保存");
        rightLayout.setOnClickListener(this);
        this.no_fuwulayout = (LinearLayout)this.findViewById(R.id.no_fuwu);
        this.title = (TextView)this.findViewById(R.id.navigationbar_title);
        this.title.setText("主营业务");
    }

    private void initBody() {
        // Three icons, passed to the adapter together with the groups.
        groupIcon = new ArrayList<Integer>();
        groupIcon.add(R.drawable.mykar_beauty);
        groupIcon.add(R.drawable.mykar_maintain);
        groupIcon.add(R.drawable.mykar_modify);
        exListView = (ExpandableListView)findViewById(R.id.more_separate);
        tag_Model = new YuWuTag_Model(this);
        tag_Model.addResponseListener(this);
        tag_Model.getTag(pickedTags);
    }
    public void SetAdapter(){

        // The first reply builds the adapter, and a later reply reuses it and only notifies the
        // change. setAdapter runs in both cases, and every group is then expanded again.
        if(exAdapter != null && exListView.getAdapter() != null){
            exAdapter.notifyDataSetChanged();
        }else{
            exAdapter = new YeWuSeparate_ExpandableAdapter(this,tag_Model.children,tag_Model.groups,groupIcon);
        }
        exListView.setAdapter(exAdapter);
        // Every group index from 0 to groups.size() - 1 is expanded, so all tags are visible
        // without extra taps.
        for(int i = 0; i < tag_Model.groups.size(); i++){
            exListView.expandGroup(i);  //参数对应父选项的位置
        }
        exListView.setDividerHeight(0);    // 分割线的高度
    }

    public void signupFields(){}
    public void CloseKeyBoard(){}
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topview_left_layout:
                this.finish();
                break;
            case R.id.topview_right_layout:
                // Until the tags have come (or when they failed to) nothing was shown to pick, so
                // the screen closes as Back does and the caller keeps its tags.
                if (tag_Model.beautys == null) {
                    this.finish();
                    break;
                }
                // A fresh list is returned because the static list is emptied in onDestroy. With
                // two tags picked, the result holds those two in the static list's order.
                ArrayList<SHANGHUSERVICETAG> dataArrayList = new ArrayList<SHANGHUSERVICETAG>();
                for(int i = 0; i < MyKar_MoreSeparate_Adapter.pickedTagList.size(); i++){
                    dataArrayList.add(MyKar_MoreSeparate_Adapter.pickedTagList.get(i));
                }
                //跨页面传数据
                Intent intent = new Intent();
                intent.putExtra("tags", dataArrayList);
                setResult(RESULT_OK, intent);
                this.finish();
                break;

            default:break;
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith(ProtocolConst.GETTAG)){
            SetAdapter();
        }
    }

    @Override
    protected void onDestroy() {
        // The static list outlives this activity, so it is cleared here to keep picks from one
        // visit out of the next.
        MyKar_MoreSeparate_Adapter.pickedTagList.clear();
        super.onDestroy();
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
