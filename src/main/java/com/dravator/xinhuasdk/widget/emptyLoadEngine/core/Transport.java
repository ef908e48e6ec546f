/*
 * Hook that LoadService.setCallBack runs on a state page's root view.
 */
package com.dravator.xinhuasdk.widget.emptyLoadEngine.core;

import android.content.Context;
import android.view.View;

/**
 * 修改某个状态页的视图，view 为该状态页的根视图
 */
public interface Transport {

    void order(Context context, View view);
}
