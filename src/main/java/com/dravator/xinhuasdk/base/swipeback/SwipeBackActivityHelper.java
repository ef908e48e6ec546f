/*
 * Connects swipe-back to an activity in two steps. onActivityCreate inflates a SwipeBackLayout
 * from its binding. onPostCreate then moves the window content, set up by that time, into the
 * layout.
 */
package com.dravator.xinhuasdk.base.swipeback;

import android.app.Activity;
import android.view.View;

import com.dravator.xinhuasdk.databinding.LayoutSwipebackXhmmBinding;

/**
 * 为 Activity 接上侧滑返回：onCreate 中调用 {@link #onActivityCreate()}，onPostCreate 中调用 {@link #onPostCreate()}
 */
public class SwipeBackActivityHelper {

    private final Activity mActivity;
    private SwipeBackLayout mSwipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        mActivity = activity;
    }

    public void onActivityCreate() {
        // Each call makes a new layout, which is not yet attached to the activity.
        mSwipeBackLayout = LayoutSwipebackXhmmBinding.inflate(mActivity.getLayoutInflater()).swipe;
    }

    public void onPostCreate() {
        // Throws if onActivityCreate was not called first, because the layout is still null.
        mSwipeBackLayout.attachToActivity(mActivity);
    }

    public View findViewById(int id) {
        // Returns null before onActivityCreate instead of throwing.
        return mSwipeBackLayout == null ? null : mSwipeBackLayout.findViewById(id);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
