package com.dravator.xinhuasdk.base.swipeback;

/**
 * 用于设置activity是否可以滑动
 */
public interface SwipeBackActivityBase {
    /**
     * 获取滑动布局
     */
    SwipeBackLayout getBackLayout();

    /**
     * 设置是否可以滑动。
     *
     * @param enabled 是否可以滑动。
     */
    void setBackEnable(boolean enabled);

    /**
     * 只滚动关闭界面
     */
    void scrollToFinishActivity();
}
