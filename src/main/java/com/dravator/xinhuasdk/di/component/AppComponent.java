package com.dravator.xinhuasdk.di.component;

import android.app.Application;

/**
 * 全局单例管理类：Application 通过 {@link com.dravator.xinhuasdk.base.App#getAppComponent()} 提供，
 * 基础页面在创建时把它交给 setupActivityComponent / setupFragmentComponent，
 * 页面自己的 dagger 组件可以依赖它来注入 Presenter。
 */
public interface AppComponent {

    Application application();
}
