/*
 * Base for one state page: a subclass supplies a layout id, setCallback binds a context and a
 * reload listener, and getRootView inflates the page once and routes taps through onReloadEvent
 * and then the listener. copy yields an unbound duplicate so each registered target inflates its
 * own view.
 */
package com.dravator.xinhuasdk.widget.emptyLoadEngine.callback;

import android.content.Context;
import android.view.View;

/**
 * 一个状态页（加载中、无数据、出错……）。子类给出布局 id；
 * 每个注册的目标得到自己的一份拷贝，点击状态页时通知 {@link OnReloadListener}
 */
public abstract class Callback implements Cloneable {

    private View rootView;
    private Context context;
    private OnReloadListener onReloadListener;

    public interface OnReloadListener {
        void onReload(View v);
    }

    /**
     * 状态页的布局 id
     */
    protected abstract int onCreateView();

    /**
     * 返回 true 表示点击已自行处理，不再通知 OnReloadListener
     */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    public void setCallback(Context context, OnReloadListener onReloadListener) {
        this.context = context;
        this.onReloadListener = onReloadListener;
    }

    public View getRootView() {
        if (rootView == null) {
            // Inflated once and then cached; setCallback must run first so that context is set.
            rootView = View.inflate(context, onCreateView(), null);
            rootView.setOnClickListener(v -> {
                if (!onReloadEvent(context, rootView) && onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            });
        }
        return rootView;
    }

    /**
     * 未绑定视图的新拷贝
     */
    public Callback copy() {
        try {
            Callback copy = (Callback) clone();
            // The bound fields are cleared so the copy inflates its own view, since one View can
            // have only one parent.
            copy.rootView = null;
            copy.context = null;
            copy.onReloadListener = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot happen while Callback implements Cloneable.
            throw new IllegalStateException(e);
        }
    }
}
