/*
 * Fragment that passes its own start, stop and destroy callbacks to one optional
 * LifecycleListener, each time after the framework's own handling has run. The listener lives in a
 * single field, so setting a new one replaces the old one. Calling removeLifecycleListener clears
 * it, and later callbacks then only run the superclass code.
 */
package com.dravator.xinhuasdk.widget.titlebar;

import androidx.fragment.app.Fragment;

public class LifecycleListenerFragment extends Fragment {

    private LifecycleListener mLifecycleListener;

    public void setLifecycleListener(LifecycleListener lifecycleListener) {
        mLifecycleListener = lifecycleListener;
    }

    public void removeLifecycleListener() {
        mLifecycleListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != mLifecycleListener) {
            mLifecycleListener.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != mLifecycleListener) {
            mLifecycleListener.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mLifecycleListener) {
            mLifecycleListener.onDestroy();
        }
    }
}
