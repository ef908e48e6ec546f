/*
 * State page whose root view is the caller's original content view, returned directly instead of
 * inflating a layout.
 */
package com.dravator.xinhuasdk.widget.emptyLoadEngine.callback;

import android.view.View;

/**
 * 内容页：即注册时被包住的原视图
 */
public class SuccessCallback extends Callback {

    private final View successView;

    public SuccessCallback(View successView) {
        this.successView = successView;
    }

    @Override
    protected int onCreateView() {
        // Unused, since getRootView is overridden.
        return 0;
    }

    @Override
    public View getRootView() {
        return successView;
    }
}
