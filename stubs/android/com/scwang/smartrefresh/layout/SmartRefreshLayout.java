// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), which Maven Central does not serve.
// Built on the support SwipeRefreshLayout: a pull down or autoRefresh() calls onRefresh; pulling up when the
// list is at its end or autoLoadMore() calls onLoadMore; finishRefresh/finishLoadMore(ms) end them after ms
// with onHeaderFinish/onFooterFinish, where the app reloads (on the main looper, attached to a window or not).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private SimpleMultiPurposeListener listener = new SimpleMultiPurposeListener();
    private RefreshState state = RefreshState.None;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!autoRefresh()) {
                    setRefreshing(state == RefreshState.Refreshing);
                }
            }
        });
    }

    /**
     * The library's method takes the OnMultiPurposeListener interface. This stub takes only the
     * SimpleMultiPurposeListener class.
     */
    public RefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        this.listener = listener;
        return this;
    }

    /** Starts a refresh unless one is running: shows the spinner and calls onRefresh. */
    public boolean autoRefresh() {
        if (state != RefreshState.None) {
            return false;
        }
        setState(RefreshState.Refreshing);
        setRefreshing(true);
        listener.onRefresh(this);
        return true;
    }

    /** Starts a load-more unless something is running: calls onLoadMore. */
    public boolean autoLoadMore() {
        if (state != RefreshState.None) {
            return false;
        }
        setState(RefreshState.Loading);
        listener.onLoadMore(this);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Refreshing) {
                    setRefreshing(false);
                    setState(RefreshState.RefreshFinish);
                    listener.onHeaderFinish(null, true);
                    setState(RefreshState.None);
                }
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Loading) {
                    setState(RefreshState.LoadFinish);
                    listener.onFooterFinish(null, true);
                    setState(RefreshState.None);
                }
            }
        }, delayed);
        return this;
    }

    /** The list is dragged up past its end: load more. */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyUnconsumed > 0 && !target.canScrollVertically(1)) {
            autoLoadMore();
        }
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        state = newState;
        listener.onStateChanged(this, old, newState);
    }
}
