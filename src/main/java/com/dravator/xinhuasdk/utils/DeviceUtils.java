package com.dravator.xinhuasdk.utils;

import android.content.Context;

/**
 * 设备相关的工具方法
 */
public class DeviceUtils {

    /**
     * dp 转为像素，例如 25dp 在密度 2.0 的屏幕上为 50px
     */
    public static float dpToPixel(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
