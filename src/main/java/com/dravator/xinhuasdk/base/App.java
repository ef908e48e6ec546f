/*
 * Contract for the Application class: it must expose the AppComponent that holds the app-wide
 * singletons.
 */
package com.dravator.xinhuasdk.base;

import com.dravator.xinhuasdk.di.component.AppComponent;

/**
 * ================================================
 * Application 需要实现的接口,{@link #getAppComponent()} 获取全局单例管理类AppComponent
 */

public interface App {
    AppComponent getAppComponent();
}
