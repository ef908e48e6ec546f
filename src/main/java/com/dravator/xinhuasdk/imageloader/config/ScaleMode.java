package com.dravator.xinhuasdk.imageloader.config;

/**
 * 注释：max 最大化,适应
 */

public interface ScaleMode {

    //根据宽度占满全屏，高度可能会超出或小于屏幕大小
    int CENTER_CROP = 1;
    //根据高度占满屏幕，宽度可能会超出或小于屏幕大小
    int FIT_CENTER = 2;
    //设置圆形图片
    int CIRCLE_CROP = 3;
    //完整显示在控件内
    int CENTER_INSIDE = 4;


}
