/*
 * Base for fragments whose content comes from a layout id. onCreate injects through the app's
 * component when the application implements App, reads the arguments and registers with EventBus.
 * onCreateView builds the root once and runs the setup hooks in order. onDestroy unregisters and
 * releases the presenter. The root view is cached, so a fragment coming back from the back stack
 * reuses it and the hooks do not run again.
 */
package com.dravator.xinhuasdk.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravator.xinhuasdk.base.App;
import com.dravator.xinhuasdk.base.delegate.IFragment;
import com.dravator.xinhuasdk.mvp.IPresenter;
import com.trello.rxlifecycle3.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import javax.inject.Inject;

/**
 * 以布局 id 给出内容的基础 Fragment（{@link VBaseFragment} 的布局 id 版本）：
 * 视图只创建一次，依次调用 onBindViewBefore、initWidget、initData；Presenter 随页面销毁
 */
public abstract class HBaseFragment<P extends IPresenter> extends RxFragment implements IFragment, FragmentBackHandler {

    @Inject
    protected P mPresenter;
    /**
     * Set in onAttach and cleared in onDetach, so it is null outside that window.
     */
    protected Context mContext;
    /**
     * The cached root that onCreateView hands back on every later call.
     */
    protected View mRootView;

    /**
     * 内容布局
     */
    protected abstract int getContentLayoutId();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applications that do not implement App skip injection, which leaves mPresenter null.
        if (requireActivity().getApplication() instanceof App) {
            setupFragmentComponent(((App) requireActivity().getApplication()).getAppComponent());
        }
        initBundle(getArguments());
        // EventBus needs at least one @Subscribe method to register; onMessageEvent below gives
        // every subclass one.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached root may still sit in the old container. It is detached first because a view
        // can have only one parent, so the new container can take it.
        if (mRootView != null) {
            if (mRootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
            return mRootView;
        }
        // Order matters: onBindViewBefore sees the root first, initWidget then finds views, and
        // initData runs last, once the widgets exist. The savedInstanceState used is the one from
        // the first creation.
        mRootView = inflateRootView(inflater, container);
        onBindViewBefore(mRootView);
        initWidget(savedInstanceState);
        initData(savedInstanceState);
        return mRootView;
    }

    /**
     * 根视图，默认为内容布局
     */
    protected View inflateRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getContentLayoutId(), container, false);
    }

    protected void initBundle(Bundle bundle) {
    }

    protected void onBindViewBefore(View root) {
    }

    protected void initWidget(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * Works only after onCreateView has set mRootView; before that it throws NullPointerException.
     */
    protected View findViewById(int viewId) {
        return mRootView.findViewById(viewId);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean useEventBus() {
        // On by default. It is read in both onCreate and onDestroy, so a subclass must return the
        // same value each time for register and unregister to match.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object messageEvent) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register done in onCreate.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }
}
