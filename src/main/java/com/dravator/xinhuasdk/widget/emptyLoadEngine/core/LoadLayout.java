/*
 * FrameLayout that takes the original view's place and holds every state page of one target, keyed
 * by class. The content page is attached at setup, other pages are attached on first show, and
 * showCallback makes one attached page visible.
 */
package com.dravator.xinhuasdk.widget.emptyLoadEngine.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.SuccessCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 替代原视图的位置，同时只显示一个状态页
 */
public class LoadLayout extends FrameLayout {

    /**
     * One page per class; adding a second instance of the same class replaces the first.
     */
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private final Callback.OnReloadListener onReloadListener;
    private Class<? extends Callback> currentCallback;

    public LoadLayout(Context context, Callback.OnReloadListener onReloadListener) {
        super(context);
        this.onReloadListener = onReloadListener;
    }

    void addCallback(Callback callback) {
        callback.setCallback(getContext(), onReloadListener);
        // Keyed by the runtime class, so showCallback must be passed that exact class, not a
        // superclass.
        callbacks.put(callback.getClass(), callback);
    }

    void setupSuccessLayout(SuccessCallback callback) {
        addCallback(callback);
        addView(callback.getRootView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        currentCallback = SuccessCallback.class;
    }

    void setCallBack(Class<? extends Callback> callbackClass, Transport transport) {
        Callback callback = callbacks.get(callbackClass);
        // Unknown classes and a null transport are ignored; otherwise getRootView inflates the
        // page even if it has never been shown.
        if (callback != null && transport != null) {
            transport.order(getContext(), callback.getRootView());
        }
    }

    /**
     * 显示该类的状态页并隐藏其他页；未注册的类不做任何事
     */
    public void showCallback(Class<? extends Callback> callbackClass) {
        Callback target = callbacks.get(callbackClass);
        if (target == null) {
            return;
        }
        View targetView = target.getRootView();
        if (targetView.getParent() == null) {
            addView(targetView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (Callback callback : callbacks.values()) {
            View view = callback.getRootView();
            // Pages not yet attached are skipped; e.g. after showing a loading page and then
            // SuccessCallback, the loading view becomes GONE and the content VISIBLE.
            if (view.getParent() == this) {
                view.setVisibility(callback == target ? VISIBLE : GONE);
            }
        }
        currentCallback = callbackClass;
    }

    public Class<? extends Callback> getCurrentCallback() {
        return currentCallback;
    }
}
