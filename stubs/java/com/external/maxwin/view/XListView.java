/*
 * Stand-in for the XListView pull-to-refresh list, written for this project from its callers:
 * a ListView with a refresh header row (position 0) and a load-more footer row, both built in
 * code. There is no pull gesture: tapping the header asks for a refresh, tapping the footer asks
 * for more.
 */
package com.external.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class XListView extends ListView {
    public interface IXListViewListener {
        void onRefresh(int id);

        void onLoadMore(int id);
    }

    private static final String HEADER_HINT = "下拉刷新";
    private static final String FOOTER_HINT = "加载更多";

    private TextView headerText;
    private TextView footerText;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = false;
    private IXListViewListener listener;
    private int listenerId;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        headerText = rowText(context, HEADER_HINT);
        addHeaderView(row(context, headerText));
        footerText = rowText(context, FOOTER_HINT);
        footerText.setVisibility(View.GONE);
        addFooterView(row(context, footerText));
    }

    private TextView rowText(Context context, String text) {
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** The row stays in the adapter; only the text inside it is hidden or shown. */
    private LinearLayout row(Context context, TextView text) {
        LinearLayout row = new LinearLayout(context);
        row.addView(text, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }

    public void setXListViewListener(IXListViewListener listener, int id) {
        this.listener = listener;
        this.listenerId = id;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnabled = enable;
        headerText.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        loadMoreEnabled = enable;
        footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /** Nothing to stop: this stand-in has no pull gesture and no refreshing animation. */
    public void stopRefresh() {
    }

    /** Nothing to stop: this stand-in has no loading animation. */
    public void stopLoadMore() {
    }

    /** Shows the current time as the last refresh time, e.g. "最后更新：14:05". */
    public void setRefreshTime() {
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        headerText.setText("最后更新：" + time);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (position == 0) {
            if (refreshEnabled && listener != null) {
                listener.onRefresh(listenerId);
            }
            return true;
        }
        if (isFooter(position)) {
            if (loadMoreEnabled && listener != null) {
                listener.onLoadMore(listenerId);
            }
            return true;
        }
        return super.performItemClick(view, position, id);
    }

    private boolean isFooter(int position) {
        ListAdapter adapter = getAdapter();
        return adapter instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) adapter).getFootersCount() > 0
                && position == adapter.getCount() - 1;
    }
}
