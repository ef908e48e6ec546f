/*
 * Registers state pages on one target. The constructor cuts the content view out of its parent and
 * wraps it in a LoadLayout as the success page, at the same index with the same layout params. It
 * then adds a fresh copy of every configured callback and shows the default page if one is set;
 * the show methods and setCallBack delegate to that LoadLayout.
 */
package com.dravator.xinhuasdk.widget.emptyLoadEngine.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.SuccessCallback;

/**
 * 一个目标（Activity 的内容视图，或一个有父布局的 View）上的状态页。
 * 注册时目标被替换为 {@link LoadLayout}，原视图成为其中的内容页
 */
public class LoadService {

    private final LoadLayout loadLayout;

    LoadService(Object target, Callback.OnReloadListener onReloadListener, LoadSir.Builder builder) {
        ViewGroup parent;
        View content;
        Context context;
        if (target instanceof Activity) {
            context = (Activity) target;
            parent = ((Activity) target).findViewById(android.R.id.content);
            // For an Activity the content is the first child of android.R.id.content, so the
            // content view must already be set.
            content = parent.getChildAt(0);
        } else if (target instanceof View) {
            content = (View) target;
            context = content.getContext();
            // A View target must already have a parent; it is replaced in that parent.
            parent = (ViewGroup) content.getParent();
        } else {
            throw new IllegalArgumentException("target must be an Activity or a View");
        }
        int index = parent.indexOfChild(content);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // Removed before being added to the LoadLayout, because a View can have only one parent.
        parent.removeView(content);
        loadLayout = new LoadLayout(context, onReloadListener);
        loadLayout.setupSuccessLayout(new SuccessCallback(content));
        parent.addView(loadLayout, index, params);
        for (Callback callback : builder.getCallbacks()) {
            // Copies, so each target inflates its own page views from the shared prototypes.
            loadLayout.addCallback(callback.copy());
        }
        // Without a default, the content page stays visible.
        if (builder.getDefaultCallback() != null) {
            loadLayout.showCallback(builder.getDefaultCallback());
        }
    }

    public LoadLayout getLoadLayout() {
        return loadLayout;
    }

    public void showSuccess() {
        loadLayout.showCallback(SuccessCallback.class);
    }

    public void showCallback(Class<? extends Callback> callbackClass) {
        loadLayout.showCallback(callbackClass);
    }

    /**
     * 在该状态页的视图上执行 transport，常用于改文字或图片
     */
    public LoadService setCallBack(Class<? extends Callback> callbackClass, Transport transport) {
        loadLayout.setCallBack(callbackClass, transport);
        return this;
    }
}
