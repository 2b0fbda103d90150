/*
 * A ListView that detects vertical drags in onTouchEvent by storing the Y of ACTION_DOWN and
 * comparing it with the Y of ACTION_UP. A downward drag past PULL_DISTANCE while the first item is
 * visible calls onRefresh. An upward drag while the last item is visible calls onLoadMore, as does
 * a click on the footer. Both actions are gated by their enable flags, and the footer exists only
 * once load more has been enabled.
 */
package com.sd.wifilocating.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.ListViewListener;

/**
 * A list that asks its listener to refresh when it is pulled down at its top, and to load more
 * when it is pulled up at its end or its footer is tapped.
 */
public class RefreshListView extends ListView implements View.OnClickListener {
    /**
     * In pixels, as MotionEvent.getY reports. E.g. down at y 50 and up at y 180 gives 130, past
     * the threshold.
     */
    private static final int PULL_DISTANCE = 100;

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private ListViewListener listener;
    private TextView footer;
    /**
     * Y of the last ACTION_DOWN, read on ACTION_UP.
     */
    private float downY;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // The footer is built once, on the first enable, and reused; disabling only hides it.
        if (enable && footer == null) {
            footer = new TextView(getContext());
            footer.setText("加载更多");
            footer.setPadding(0, 30, 0, 30);
            footer.setGravity(android.view.Gravity.CENTER);
            footer.setOnClickListener(this);
            addFooterView(footer);
        }
        if (footer != null) {
            // GONE removes it from the layout, so a disabled footer takes no space.
            footer.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    public void setListViewListener(ListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Checks the flag too, so a footer hidden after being shown never triggers loading.
        if (listener != null && pullLoadEnable) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && listener != null) {
            float distance = ev.getY() - downY;
            // Refresh wins when both could apply. getFirstVisiblePosition counts header rows, so
            // the topmost header must be in view.
            if (pullRefreshEnable && distance > PULL_DISTANCE && getFirstVisiblePosition() == 0) {
                listener.onRefresh();
            } else if (pullLoadEnable && -distance > PULL_DISTANCE
                    && getLastVisiblePosition() == getCount() - 1) {
                listener.onLoadMore();
            }
        }
        // Always passed on, so the list still scrolls and clicks; the pull detection only
        // observes.
        return super.onTouchEvent(ev);
    }

    /**
     * A view shown above the list's rows.
     */
    public static class ListViewHeader extends LinearLayout {
        public ListViewHeader(Context context) {
            super(context);
            initView(context);
        }

        public ListViewHeader(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView(context);
        }

        protected void initView(Context context) {
            // ListView.LayoutParams is used because the view is placed inside a list.
            setLayoutParams(new ListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
