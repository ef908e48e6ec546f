/*
 * Every method has an empty default body, so a view implements only the callbacks it needs and the
 * rest do nothing.
 */
package com.dravator.xinhuasdk.mvp;

import android.content.Intent;

/**
 * 注释：view接口的基类
 */

public interface IView {

    /**
     * 显示加载
     */
    default void showLoading() {
    }

    /**
     * 隐藏加载
     */
    default void hideLoading() {
    }

    /**
     * 消息提醒
     *
     * @param message
     */
    default void showMessage(String message) {
    }

    /**
     * 跳转
     *
     * @param intent
     */
    default void launchActivity(Intent intent) {
    }

    default void killMyself() {
    }

    default void noMoreData(boolean isNoMore) {
    }

}
