// Stands in for SmartRefreshLayout (the served release is built on the old support library, not androidx):
// a layout around one list that asks for a refresh when pulled down at its top and for more when pulled up at its end.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private boolean enableRefresh = true, enableLoadMore = true, refreshing, loading;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downY;
    private final int slop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    /** Pulled down at the top: refresh; pulled up at the end: load more. */
    public void autoRefresh() {
        if (enableRefresh && !refreshing && refreshListener != null) {
            refreshing = true;
            // The listener is called at once with no header shown, unlike SmartRefreshLayout,
            // whose autoRefresh first animates its header open.
            refreshListener.onRefresh(this);
        }
    }

    public void autoLoadMore() {
        if (enableLoadMore && !loading && loadMoreListener != null) {
            loading = true;
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && content != null) {
            float dy = ev.getY() - downY;
            if (dy > slop && !content.canScrollVertically(-1)) {
                autoRefresh();
                downY = ev.getY();
            } else if (dy < -slop && !content.canScrollVertically(1)) {
                autoLoadMore();
                downY = ev.getY();
            }
        }
        // This always returns false, so the list keeps every touch and nothing on screen moves,
        // whereas SmartRefreshLayout drags its header or footer with the finger.
        return false;
    }
}
