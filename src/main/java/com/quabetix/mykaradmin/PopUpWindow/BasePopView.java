/*
 * Base for pop-ups anchored to the bottom right of the screen. A subclass inflates its content
 * once, in initPopView during construction. Each showPopView call wraps that same view in a new
 * PopupWindow, placed through an anchor view of the activity. The latest window is kept in pop,
 * which dismiss closes, so a show must happen before any dismiss.
 */
package com.quabetix.mykaradmin.PopUpWindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BasePopView {
    public PopupWindow pop;
    public Activity activity;
    public View popView;
    public LayoutInflater infalter;

    public BasePopView(Activity activity){
        this.activity = activity;
        infalter = LayoutInflater.from(activity);
        // Runs inside the super constructor, before any subclass field initializers, so a subclass
        // must assign its views in initPopView and give those fields no initial values.
        popView = initPopView(infalter);
    }

    protected abstract View initPopView(LayoutInflater infalter);

    public void showPopView(int Layout_id){
        // Fills the screen in both directions; focus is left unset here, unlike the two-argument
        // form.
        pop = new PopupWindow(popView,ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        pop.setBackgroundDrawable(dw);
        pop.showAtLocation((View) activity.findViewById(Layout_id), Gravity.BOTTOM| Gravity.RIGHT, 0, 0);
    }

    /**
     * Height wraps the content instead of filling the screen, and the one flag turns touch,
     * outside touch and focus on or off together.
     */
    public void showPopView(int Layout_id,boolean isTouchable){
        pop = new PopupWindow(popView,ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setTouchable(isTouchable);
        pop.setOutsideTouchable(isTouchable);
        pop.setFocusable(isTouchable);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        pop.setBackgroundDrawable(dw);
        pop.showAtLocation((View) activity.findViewById(Layout_id), Gravity.BOTTOM| Gravity.RIGHT, 0, 0);
    }

    /**
     * Closes only the window from the most recent showPopView; pop is null until the first show.
     */
    public void dismiss(){
        pop.dismiss();
    }
}
