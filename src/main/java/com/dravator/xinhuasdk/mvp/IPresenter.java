package com.dravator.xinhuasdk.mvp;

/**
 * 注释：Presenter 层统一接口
 */
public interface IPresenter {

    void onStart(); // 可以在此方法中监听 Rxbus, 而不是一定要在{@link android.app.Activity#onStart} 或者{@link android.app.Fragment#onStart}。

    /**
     * Pairs with onStart; undo anything started or subscribed there.
     */
    void onDestroy(); //释放资源
}
