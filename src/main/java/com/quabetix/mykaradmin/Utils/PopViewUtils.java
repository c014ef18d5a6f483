/*
 * Photo-source pop-up. The constructor inflates mykar_change_icon once and exposes its three text
 * views for the caller to wire up. showPopView puts that view in a new full-screen PopupWindow,
 * placed through a view of the activity, and dismiss closes the latest one.
 */
package com.quabetix.mykaradmin.Utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quabetix.mykaradmin.R;

public class PopViewUtils{
    public PopupWindow pop;
    public Activity activity;
    public View popView;
    public TextView putPhoto,takePhoto,cancel;
    public String imgUrl;

    public static PopViewUtils photoutil;
    public PopViewUtils(Activity activity){
        this.activity = activity;
        popView = LayoutInflater.from(activity).inflate(R.layout.mykar_change_icon,null);
        putPhoto = (TextView) popView.findViewById(R.id.putPhoto);
        takePhoto = (TextView) popView.findViewById(R.id.takePhoto);
        cancel = (TextView) popView.findViewById(R.id.cancel);
    }

    /**
     * Each call replaces pop with a fresh window, so an earlier window that was not dismissed can
     * no longer be reached through dismiss.
     */
    public void showPopView(int Layout_id){
        pop = new PopupWindow(popView,ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        pop.setBackgroundDrawable(dw);
        pop.showAtLocation((View) activity.findViewById(Layout_id), Gravity.BOTTOM| Gravity.RIGHT, 0, 0);
    }

    /**
     * pop is null before the first showPopView.
     */
    public void dismiss(){
        pop.dismiss();
    }
}
