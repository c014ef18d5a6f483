/*
 * Hosts a four-tab bottom toolbar and switches what R.id.fragment_container shows by showing one
 * tab fragment and hiding the rest. init binds the toolbar views and wires each tab layout's click
 * to OnTabSelected with a fixed key. It then recovers any tab fragments the fragment manager
 * already holds under those keys and opens tab one. OnTabSelected creates a tab's fragment the
 * first time it is needed and adds it under the same key as its tag, so key, tag and field stay in
 * step. It then resets every tab's look through initImageView before highlighting the chosen one.
 * onActivityResult can instead put a separate profile fragment into the container.
 */
package com.quabetix.mykaradmin.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabetix.mykaradmin.R;

public class TabsFragment extends Fragment{
    /**
     * Icons, labels and clickable layouts of the four tabs, in order one to four; initImageView
     * and OnTabSelected restyle all twelve, so init must find them before any tab is selected.
     */
    private ImageView taboneimg;
    private ImageView tabtwoimg;
    private ImageView tabthreeimg;
    private ImageView tabfourimg;
    private RelativeLayout taboneLayout;

    private RelativeLayout tabtwoLayout;

    private RelativeLayout tabthreeLayout;

    private RelativeLayout tabfourLayout;



    private static LinearLayout shopping_cart_num_bg;
    private static TextView shopping_cart_num;
    TextView tabonetxt;
    TextView tabtwotxt;
    TextView tabthreetxt;
    TextView tabfourtxt;
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {

        // attachToRoot is false because the fragment system adds the returned view to container
        // itself; attaching it here as well would give the view a second parent and fail.
        View mainView = inflater.inflate(R.layout.mykar_toolbar, container, false);

        // init runs on every view creation, so each new view of this fragment starts on tab one.
        init(mainView);
        return mainView;
    }
    void init(View mainView ){
        taboneimg = (ImageView) mainView.findViewById(R.id.toolbar_tabone_img);

        tabtwoimg = (ImageView) mainView.findViewById(R.id.toolbar_tabtwo_img);

        tabthreeimg = (ImageView) mainView.findViewById(R.id.toolbar_tabthree_img);
        tabfourimg = (ImageView) mainView.findViewById(R.id.toolbar_tabfour_img);

        tabonetxt =(TextView)mainView.findViewById(R.id.toolbar_tabone_txt);
        tabtwotxt =(TextView)mainView.findViewById(R.id.toolbar_tabtwo_txt);
        tabthreetxt =(TextView)mainView.findViewById(R.id.toolbar_tabthree_txt);
        tabfourtxt =(TextView)mainView.findViewById(R.id.toolbar_tabfour_txt);

        // Each tab layout forwards its click with a fixed key, and that key is also the tag its
        // fragment is added under, which is what lets the findFragmentByTag lookups below find it
        // again.
        taboneLayout=(RelativeLayout)mainView.findViewById(R.id.toolbar_tabone_layout);
        taboneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnTabSelected("tab_one");
            }
        });
        tabtwoLayout=(RelativeLayout)mainView.findViewById(R.id.toolbar_tabtwo_layout);
        tabtwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnTabSelected("tab_two");

            }
        });
        tabthreeLayout=(RelativeLayout)mainView.findViewById(R.id.toolbar_tabthree_layout);
        tabthreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnTabSelected("tab_three");
            }
        });
        tabfourLayout=(RelativeLayout)mainView.findViewById(R.id.toolbar_tabfour_layout);
        tabfourLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnTabSelected("tab_four");

            }
        });



        // After a configuration change the manager holds restored tab fragments, not the ones
        // these fields kept; the fields are pointed at them so switching shows and hides those.
        verifyFragment = (VerifyCodeFragment) getFragmentManager().findFragmentByTag("tab_one");
        robFragment = (RobOrderFragment) getFragmentManager().findFragmentByTag("tab_two");
        orderFragment = (OrderFragment) getFragmentManager().findFragmentByTag("tab_three");
        moreFragment = (ProfileFragment) getFragmentManager().findFragmentByTag("tab_four");
        // Selecting tab one comes after the lookups: when a tab_one fragment was restored,
        // verifyFragment is already set, so the branch only shows it instead of adding a second
        // fragment with the same tag.
        OnTabSelected("tab_one");
    }

    private SharedPreferences shared;
    private SharedPreferences.Editor editor;
    /**
     * Retaining the instance keeps this fragment across configuration changes; init then points
     * the tab fragment fields at the fragments the manager restored, so selecting a tab again
     * finds the fragment already added instead of adding another.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // 防止fragment R在切换横竖屏的时候储存当前已有多少个fragment
        setRetainInstance(true);
    }
    /**
     * One field per tab, null until the tab is first selected or a fragment with its tag is found
     * in init. profileFragment is used only by onActivityResult; the fourth tab uses moreFragment.
     */
    VerifyCodeFragment verifyFragment ;
    RobOrderFragment robFragment;
    OrderFragment orderFragment;
    ProfileFragment profileFragment;
    ProfileFragment moreFragment;
    /**
     * Puts all four tabs back to the inactive background, text colour and icon, so OnTabSelected
     * only has to highlight the chosen tab and a previous highlight never lingers.
     */
    private void initImageView(){
        taboneLayout.setBackgroundColor(getResources().getColor(R.color.toolbar_bg));
        tabtwoLayout.setBackgroundColor(getResources().getColor(R.color.toolbar_bg));
        tabthreeLayout.setBackgroundColor(getResources().getColor(R.color.toolbar_bg));
        tabfourLayout.setBackgroundColor(getResources().getColor(R.color.toolbar_bg));
        tabonetxt.setTextColor(getResources().getColor(R.color.toolbar_txt));
        tabtwotxt.setTextColor(getResources().getColor(R.color.toolbar_txt));
        tabthreetxt.setTextColor(getResources().getColor(R.color.toolbar_txt));
        tabfourtxt.setTextColor(getResources().getColor(R.color.toolbar_txt));


        taboneimg.setImageResource(R.drawable.footer_sn_icon);
        tabtwoimg.setImageResource(R.drawable.footer_robordr_icon);
        tabthreeimg.setImageResource(R.drawable.footer_order_icon);
        tabfourimg.setImageResource(R.drawable.footer_shanghu_home_icon);

    }
    /**
     * For each key, this builds the tab's fragment if its field is null and adds it under that
     * key. It then hides the other three that exist, shows the chosen one, commits, and restyles
     * the toolbar. For example, tapping tab three when only tab one exists creates and adds an
     * OrderFragment tagged tab_three, skips the null rob and more fields, and hides
     * verifyFragment. A key matching none of the four branches changes nothing.
     */
    public void OnTabSelected(String tab){
        if(tab == "tab_one") {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            // For an existing fragment only hide and show run, so it keeps its view and state
            // between switches; a new one is added and shown in the same transaction.
            if (verifyFragment == null) {
                verifyFragment = new VerifyCodeFragment();
                ft.add(R.id.fragment_container, verifyFragment, "tab_one");
            }
            // No switch goes on the back stack, so Back leaves the main screen and the tabs stay
            // as the last switch left them.
            if (orderFragment != null) {
                ft.hide(orderFragment);
            }
            if (robFragment != null) {
                ft.hide(robFragment);
            }
            if (moreFragment != null) {
                ft.hide(moreFragment);
            }
            if (verifyFragment != null) {
                ft.show(verifyFragment);
            }
            // commit is asynchronous: the transaction runs on a later main-thread pass, while the
            // toolbar restyling below takes effect at once.
            ft.commit();

            initImageView();

            taboneLayout.setBackgroundColor(getResources().getColor(R.color.toolbar_active_bg));
            tabonetxt.setTextColor(getResources().getColor(R.color.toolbar_active_txt));
            taboneimg.setImageResource(R.drawable.footer_sn_active_icon);

        }else if(tab == "tab_two") {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (robFragment == null) {
                robFragment = new RobOrderFragment();
                ft.add(R.id.fragment_container, robFragment, "tab_two");
            }
            if (orderFragment != null) {
                ft.hide(orderFragment);
            }
            if (robFragment != null) {
                ft.show(robFragment);
            }
            if (moreFragment != null) {
                ft.hide(moreFragment);
            }

            if (verifyFragment != null) {
                ft.hide(verifyFragment);
            }
            // commitAllowingStateLoss commits even after the host has saved its state, where
            // commit would throw; the switch can then be lost if that saved state is restored.
            ft.commitAllowingStateLoss();

            initImageView();

            tabtwoLayout.setBackgroundColor(getResources().getColor(R.color.toolbar_active_bg));
            tabtwotxt.setTextColor(getResources().getColor(R.color.toolbar_active_txt));
            tabtwoimg.setImageResource(R.drawable.footer_roborder_active_icon);

        }else if(tab == "tab_three") {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (orderFragment == null) {
                orderFragment = new OrderFragment();
                ft.add(R.id.fragment_container, orderFragment, "tab_three");
            }
            if (orderFragment != null) {
                ft.show(orderFragment);
            }

            if (robFragment != null) {
                ft.hide(robFragment);
            }
            if (moreFragment != null) {
                ft.hide(moreFragment);
            }
            if (verifyFragment != null) {
                ft.hide(verifyFragment);
            }

            ft.commit();

            initImageView();

            tabthreeLayout.setBackgroundColor(getResources().getColor(R.color.toolbar_active_bg));
            tabthreetxt.setTextColor(getResources().getColor(R.color.toolbar_active_txt));
            tabthreeimg.setImageResource(R.drawable.footer_order_active_icon);

        }else if(tab == "tab_four") {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (moreFragment == null) {
                moreFragment = new ProfileFragment();
                ft.add(R.id.fragment_container, moreFragment, "tab_four");
            }
            if (orderFragment != null) {
                ft.hide(orderFragment);
            }

            if (robFragment != null) {
                ft.hide(robFragment);
            }
            if (moreFragment != null) {
                ft.show(moreFragment);
            }
            if (verifyFragment != null) {
               ft.hide(verifyFragment);
            }
            ft.commit();

            initImageView();

            tabfourLayout.setBackgroundColor(getResources().getColor(R.color.toolbar_active_bg));
            tabfourtxt.setTextColor(getResources().getColor(R.color.toolbar_active_txt));
            tabfourimg.setImageResource(R.drawable.footer_shanghu_home_active_icon);

        }
    }

    /**
     * Acts only on request code 1 with a non-null result Intent. replace removes every fragment
     * currently added to fragment_container and adds profileFragment under the tab_four tag; the
     * tab fields and toolbar styling are not touched here.
     */
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1 && data!= null){
               // The profile fragment is built once and reused for later results.
               if(profileFragment == null){
                 profileFragment = new ProfileFragment();
               }

               FragmentTransaction ft = getFragmentManager().beginTransaction();
               ft.replace(R.id.fragment_container, profileFragment, "tab_four");
               ft.commit();

        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
