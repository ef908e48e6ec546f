/*
 * Offers the back press to the activity's fragments from last to first, stopping at the first
 * visible FragmentBackHandler that consumes it.
 */
package com.dravator.xinhuasdk.base.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * 把返回键分发给 Activity 中可见的 {@link FragmentBackHandler}，后添加的先收到
 */
public class BackHandlerHelper {

    /**
     * @return true 表示某个 Fragment 处理了返回键
     */
    public static boolean handleBackPress(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Walking backwards gives the most recently added fragment the first chance. A hidden
        // handler is skipped even if it would consume the event.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof FragmentBackHandler && fragment.isVisible()
                    && ((FragmentBackHandler) fragment).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
