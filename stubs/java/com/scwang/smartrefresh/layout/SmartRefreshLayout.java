/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry here
 * serves: only the members this library calls.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Wraps one scrolling child. Pulling it down at its top, or up at its bottom, by more than 64dp
 * starts a refresh or a load-more and tells the listener; the content stays pulled until the
 * matching finish call.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;

    private final int triggerDistance;
    private final int touchSlop;
    private OnRefreshLoadMoreListener listener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private float offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View content() {
        return getChildAt(0);
    }

    private boolean canPullDown() {
        return enableRefresh && !refreshing && !loading && content() != null && !content().canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View content = content();
        return enableLoadMore && !noMoreData && !refreshing && !loading && content != null
                && !content.canScrollVertically(1)
                && (enableLoadMoreWhenContentNotFull || content.canScrollVertically(-1));
    }

    /**
     * Pulls start only through touch interception on the first child. The library also takes pulls
     * from nested scrolling, which this stub does not handle.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            return (dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float pulled = (event.getY() - downY) * DRAG_RATE;
                offset = pulled > 0 && canPullDown() || pulled < 0 && canPullUp() ? pulled : 0;
                // The content alone moves, by setTranslationY. Unlike the library, no header or
                // footer view is shown and nothing animates: release and the finish calls snap the
                // content into place at once.
                content().setTranslationY(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (offset >= triggerDistance && canPullDown()) {
                    refreshing = true;
                    content().setTranslationY(triggerDistance);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (-offset >= triggerDistance && canPullUp()) {
                    loading = true;
                    content().setTranslationY(-triggerDistance);
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                } else {
                    content().setTranslationY(0);
                }
                offset = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finish(false);
    }

    @Override
    public RefreshLayout finishRefreshWithNoMoreData() {
        return finish(true);
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finish(noMoreData);
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finish(true);
    }

    private RefreshLayout finish(boolean noMoreData) {
        this.noMoreData = noMoreData;
        refreshing = false;
        loading = false;
        if (content() != null) {
            content().setTranslationY(0);
        }
        return this;
    }
}
