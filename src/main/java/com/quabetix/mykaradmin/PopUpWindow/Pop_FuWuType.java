/*
 * Pop-up with four text buttons inflated from mykar_pop_fuwu. The buttons are public fields, so
 * the caller attaches its own click handling and shows the pop-up through BasePopView.
 */
package com.quabetix.mykaradmin.PopUpWindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quabetix.mykaradmin.R;

public class Pop_FuWuType extends BasePopView {
    public TextView bt_beauty,bt_fixup,bt_refit,bt_fuwuCancel;

    public Pop_FuWuType(Activity activity) {
        super(activity);
    }

    @Override
    protected View initPopView(LayoutInflater infalter) {
        View view = infalter.inflate(R.layout.mykar_pop_fuwu,null);
        bt_beauty= ((TextView) view.findViewById(R.id.bt_beauty));
        bt_fixup=(TextView) view.findViewById(R.id.bt_fixup);
        bt_refit=(TextView) view.findViewById(R.id.bt_refit);
        bt_fuwuCancel=(TextView) view.findViewById(R.id.bt_fuwuCancel);
        return view;
    }
}
