/*
 * Three callbacks, start, stop and destroy, that LifecycleListenerFragment relays from its own
 * lifecycle.
 */
package com.dravator.xinhuasdk.widget.titlebar;

public interface LifecycleListener {
    void onStart();
    void onStop();
    void onDestroy();
}
