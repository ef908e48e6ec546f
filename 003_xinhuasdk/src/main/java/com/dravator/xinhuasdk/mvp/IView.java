/*
 * Contract a screen implements: show or hide a loading state, display a message, launch an
 * activity, and close itself.
 */
package com.dravator.xinhuasdk.mvp;

import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * 所有View接口的父类
 */
public interface IView {

    void showLoading();

    void hideLoading();

    void showMessage(@NonNull String message);

    public void launchActivity(@NonNull Intent intent);

    void killMyself();
}
