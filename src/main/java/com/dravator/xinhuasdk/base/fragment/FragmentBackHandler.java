package com.dravator.xinhuasdk.base.fragment;

/**
 * 由 Fragment 实现，先于 Activity 处理返回键
 */
public interface FragmentBackHandler {

    /**
     * @return true 表示返回键已被处理，Activity 不再继续处理
     */
    boolean onBackPressed();
}
