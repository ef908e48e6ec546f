/*
 * Wraps the activity's decor content in a frame whose ViewDragHelper captures drags that start at
 * the left edge. Each move updates the scrolled fraction. On release, the content settles fully
 * right after any rightward fling or after passing a third of the width, and otherwise settles
 * back to 0. computeScroll drives that settle frame by frame. When the content reaches the full
 * width, the activity finishes without a transition. Touches behave normally while disabled or
 * before attachToActivity.
 */
package com.dravator.xinhuasdk.base.swipeback;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

/**
 * 侧滑返回布局：包住 Activity 的内容，从左边缘向右拖过三分之一宽度（或向右快速滑动）后关闭 Activity
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Release threshold: with content 1080 pixels wide, a release past 360 pixels slides the page
     * away.
     */
    private static final float FINISH_FRACTION = 1f / 3;

    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    /**
     * left divided by the content width, from 0 to 1, updated on every move.
     */
    private float mScrollPercent;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        // Only drags starting at the left edge can be captured, and tryCaptureView checks the same
        // edge.
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /**
     * 是否允许侧滑关闭
     */
    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * 把 DecorView 的内容移入本布局，再把本布局放进 DecorView
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        // The decor's first child is the current content. It is moved into this layout, and the
        // layout is then added to the decor.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // The child is removed before addView because a view can have only one parent.
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mEnable && mContentView != null && mDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled or not yet attached, the touch goes to FrameLayout's default handling.
        if (!mEnable || mContentView == null) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout.
        return true;
    }

    @Override
    public void computeScroll() {
        // While the settle animation is still moving, another frame is requested.
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the moved decor content can be dragged, and only when the pointer went down on
            // the left edge.
            return child == mContentView && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // A nonzero range lets the helper treat horizontal motion as a drag; it is zero while
            // disabled.
            return mEnable ? 1 : 0;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Keeps left between 0 and the width, so the content never moves left of its place or
            // past the right edge. For example, -20 becomes 0.
            return Math.min(child.getWidth(), Math.max(0, left));
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            // The zero-width check avoids dividing by zero before layout.
            mScrollPercent = changedView.getWidth() == 0 ? 0 : (float) left / changedView.getWidth();
            // Reaching 1 means the content is fully off-screen. The isFinishing check keeps later
            // moves from calling finish again.
            if (mScrollPercent >= 1 && mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
                // Zero animations stop a closing transition from playing over the swipe.
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // Any rightward velocity finishes the page, however short the travel. With xvel 0, a
            // release at 0.2 of the width springs back to 0, while one at 0.4 settles at the full
            // width.
            int left = xvel > 0 || mScrollPercent > FINISH_FRACTION ? releasedChild.getWidth() : 0;
            mDragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }
    }
}
