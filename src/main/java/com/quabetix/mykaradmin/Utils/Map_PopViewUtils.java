package com.quabetix.mykaradmin.Utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quabetix.mykaradmin.R;

public class Map_PopViewUtils {
    public PopupOverlay mPopupOverlay;

    public Activity activity;
    public View popView;

    /**
     * Kept while the same activity asks for it; another activity gets a new instance with its own
     * popView. The map screen clears it when it is destroyed.
     */
    public static Map_PopViewUtils util;
    public static Map_PopViewUtils instance(Activity activity){
        if(util==null||util.activity!=activity){
            util = new Map_PopViewUtils(activity);
        }

        return util;
    }

    private Map_PopViewUtils(Activity activity){
        this.activity = activity;
        popView = LayoutInflater.from(activity).inflate(R.layout.mykar_pop_map_address,null);
    }

    /**
     * mPopupOverlay must be set by the caller before showing or dismissing. This class never
     * assigns it.
     */
    public void showPopView(GeoPoint p){
        synchronized (this) {
            mPopupOverlay.showPopup(popView, p, 0);
        }
    }

    public void dismiss(){
        mPopupOverlay.hidePop();
    }
}
