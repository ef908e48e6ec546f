/*
 * Lets an activity join the shared setup: it receives the AppComponent to build its own injection
 * and reports whether it uses an event bus or fragments.
 */
package com.dravator.xinhuasdk.base.delegate;

import com.dravator.xinhuasdk.di.component.AppComponent;

/**
 * ================================================
 * Activity 代理类（如果你想自己管理绑定 {@link Activity}, 则可以实现 {@link IActivity}
 * ================================================
 */

public interface IActivity {
    void setupActivityComponent(AppComponent appComponent);

    boolean useEventBus();

    boolean useFragment();
}
