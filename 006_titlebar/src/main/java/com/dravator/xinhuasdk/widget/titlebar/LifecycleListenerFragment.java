/*
 * Support-library fragment that forwards its own start, stop and destroy callbacks to one optional
 * listener, so other code can follow this fragment's lifecycle.
 */
package com.dravator.xinhuasdk.widget.titlebar;

import android.support.v4.app.Fragment;

public class LifecycleListenerFragment extends Fragment {
    /**
     * Holds at most one listener; a later set replaces it.
     */
    private LifecycleListener mLifecycleListener;

    public void setLifecycleListener(LifecycleListener lifecycleListener) {
        mLifecycleListener = lifecycleListener;
    }

    public void removeLifecycleListener(){
        mLifecycleListener =null;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Forwarding runs after super and is skipped while no listener is set.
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
