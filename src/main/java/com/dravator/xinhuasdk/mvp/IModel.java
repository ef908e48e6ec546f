package com.dravator.xinhuasdk.mvp;

/**
 * 注释：Model 层统一接口，主要用于处理数据
 */

public interface IModel {

    /**
     * 销毁时释放资源
     */
    void onDestroy();
}
