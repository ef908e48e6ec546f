/*
 * Fragment counterpart of the activity contract: it receives the AppComponent for its injection,
 * reports event bus use, and accepts arbitrary data through setData.
 */
package com.dravator.xinhuasdk.base.delegate;

import com.dravator.xinhuasdk.di.component.AppComponent;

/**
 * ==================================
 * Fragment 代理类（如果你想自己管理绑定 {@link Fragment},则可以实现 {@link IFragment}
 * ================================================
 */

public interface IFragment {
    void setupFragmentComponent(AppComponent appComponent);

    boolean useEventBus();

    void setData(Object data);
}
