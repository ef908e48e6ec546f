package com.dravator.xinhuasdk.integration;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.dravator.xinhuasdk.base.delegate.AppLifecycles;
import com.dravator.xinhuasdk.di.module.GlobalConfigModule;

import java.util.List;

/**
 * 框架要求框架的配置类实现此接口,否则报错
 */

public interface ConfigModule {

    /**
     * 使用 {@link GlobalConfigModule.Builder} 的方法给框架配置一些配置参数
     */
    void applyOptions(Context context, GlobalConfigModule.Builder builder);


    /**
     * 使用 {@link AppLifecycles} 在 Application 的生命周期中注入一些操作
     */
    void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles);


    /**
     * 使用 {@link Application.ActivityLifecycleCallbacks} 在 Activity 的生命周期中注入一些操作
     */
    void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles);

    /**
     * 使用 {@link FragmentManager.FragmentLifecycleCallbacks} 在 Fragment 的生命周期中注入一些操作
     */
    void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles);

}
