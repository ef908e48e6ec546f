/*
 * Base fragment that builds its view from a ViewBinding class found by reflection in the
 * subclass's generic type arguments, then runs subclass hooks in a fixed order. onCreate injects
 * through the App component, reads the arguments and registers with EventBus. The first
 * onCreateView runs getViewBinding, onBindViewBefore, initContentView, ButterKnife,
 * onRestartInstance, initWidget and initData. isPrepared and isLoadedOnce are shared by
 * onCreateView and setUserVisibleHint, so onLazyLoad runs at most once, from whichever first sees
 * the fragment both built and visible. onDestroy undoes the ButterKnife binding and the EventBus
 * registration.
 */
package com.dravator.xinhuasdk.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle3.components.support.RxFragment;
import com.dravator.xinhuasdk.base.App;
import com.dravator.xinhuasdk.base.delegate.IFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public abstract class VBaseFragment<VB extends ViewBinding> extends RxFragment implements IFragment, FragmentBackHandler {


    protected Context mContext;
    protected View mRootView; //整个布局
    protected Unbinder knifeBinder;
    protected VB viewBinding;
    protected boolean isPrepared;
    protected boolean isLoadedOnce;

    public VBaseFragment() {
        // An empty Bundle is set up front, so initBundle receives a Bundle even when the creator
        // never supplied arguments.
        setArguments(new Bundle());
    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mContext = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens only when the application is App; otherwise setupFragmentComponent is
        // skipped and injected fields keep their defaults.
        if (requireActivity().getApplication() instanceof App) {
            setupFragmentComponent(((App) requireActivity().getApplication()).getAppComponent());
        }
        initBundle(getArguments());
        registerEventBus();
    }

    private void registerEventBus() {
        if (this.useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the root view is cached from an earlier pass, it is detached from its old parent,
        // because a View may have only one parent. None of the init hooks run again in that case.
        if (null != mRootView) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (null != parent) {
                parent.removeView(mRootView);
            }
        } else {
            //初始化数据 viewBinding
            try {
                // On a reflection failure the trace is only printed, and viewBinding keeps its
                // previous value, which is null on first creation.
                viewBinding = getViewBinding();
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }

            //绑定view之前调用
            onBindViewBefore();

            mRootView = initContentView();
            knifeBinder = ButterKnife.bind(this, mRootView);

            if (null != savedInstanceState) {
                onRestartInstance(savedInstanceState);
            }
            this.initWidget(savedInstanceState);

            this.initData(savedInstanceState);

            isPrepared = true;

            // getUserVisibleHint is true unless someone set it false, so a plain fragment
            // lazy-loads right here. A pager that hides the fragment defers loading to
            // setUserVisibleHint(true).
            if (getUserVisibleHint() && !isLoadedOnce) {
                onLazyLoad();
                isLoadedOnce = true;
            }
        }
        return mRootView;
    }

    /**
     * 返回作为根布局的视图
     *
     * @return 视图布局
     */
    protected View initContentView() {
        return viewBinding.getRoot();
    }

    /**
     * 通过反射调用泛型中 ViewBinding 类的 inflate 方法进行初始化
     */
    protected VB getViewBinding() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // Every view binding class has a static inflate(LayoutInflater), so invoke is called with
        // a null receiver.
        Type type = getBindingBaseClass(this.getClass());
        if (null == type) {
            return null;
        }
        Class<VB> cls = (Class<VB>) type;
        Method method = cls.getDeclaredMethod("inflate", LayoutInflater.class);
        Object viewBinding = method.invoke(null, getLayoutInflater());
        return (VB) viewBinding;
    }


    /**
     * Walks up from the runtime class. At each level whose generic superclass is parameterized, it
     * returns the first type argument that is a concrete Class with a name ending in "Binding",
     * and otherwise it climbs one level. For example, HomeFragment extends
     * VBaseTitleFragment<FragmentHomeBinding, HomePresenter> yields FragmentHomeBinding. Type
     * variables such as VB in an intermediate generic class are not Class instances, so they are
     * skipped. The walk returns null once it passes Object.
     */
    private Type getBindingBaseClass(Class<?> cls) {
        if (null == cls) {
            return null;
        }
        Type type = cls.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type[] types = parameterizedType.getActualTypeArguments();
            for (Type t : types) {
                if ((t instanceof Class)) {
                    Class<?> tCls = (Class<?>) t;
                    if (tCls.getName().endsWith("Binding")) {
                        return t;
                    }
                }
            }
            return getBindingBaseClass(cls.getSuperclass());
        } else {
            return getBindingBaseClass(cls.getSuperclass());
        }
    }

    protected void initBundle(Bundle bundle) {

    }

    protected void onBindViewBefore() {
    }


    protected void onRestartInstance(Bundle bundle) {

    }

    protected void initWidget(Bundle savedInstanceState) {

    }

    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * The search covers only the subclass's binding root, not any wrapper layout a subclass puts
     * around it.
     */
    protected <T extends View> T findViewById(int viewId) {
        return viewBinding.getRoot().findViewById(viewId);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view is built, the hint is only recorded; onCreateView reads it once
        // isPrepared is set.
        if (!isPrepared) {
            return;
        }
        // After the first load, visibility changes map to the resume and pause hooks instead of
        // loading again.
        if (isVisibleToUser) {
            if (!isLoadedOnce) {
                this.onLazyLoad();
                isLoadedOnce = true;
            } else {
                onResumeWithViewPager();
            }
        } else {
            onPauseWithViewPager();
        }
    }

    protected void onLazyLoad() {

    }

    protected void onPauseWithViewPager() {

    }


    protected void onResumeWithViewPager() {

    }

    /**
     * fragment显示和隐藏回调
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 是否使用eventBus
     */
    @Override
    public boolean useEventBus() {
        // Returning true needs a @Subscribe method, because EventBus refuses to register a class
        // that has none; onMessageEvent supplies one. Since it takes Object, EventBus's default
        // event inheritance delivers every posted event to it.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These mirror the bind in onCreateView and the register in onCreate. useEventBus must
        // return the same value in both places, or the unregister will not match the register.
        knifeBinder.unbind();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 获取fragment
     */
    protected Fragment findFragment(String fragmentTag) {
        return getChildFragmentManager().findFragmentByTag(fragmentTag);
    }

    /**
     * 子类要在有消息发送的类里面添加
     * “ EventBus.getDefault().post();”
     * 这样才能接收到消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object messageEvent) {

    }


}
