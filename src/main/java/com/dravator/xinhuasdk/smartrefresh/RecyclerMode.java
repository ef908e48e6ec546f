package com.dravator.xinhuasdk.smartrefresh;

/**
 * SmartRefreshable 配置枚举类 可支持则上拉加载刷新 下拉加载刷新都支持 或者都不支持 或者支持单个
 */
public enum  RecyclerMode {
    NONE,
    BOTH,
    TOP,
    BOTTOM
}
