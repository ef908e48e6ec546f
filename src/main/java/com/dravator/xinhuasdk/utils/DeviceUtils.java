/*
 * Small stateless Android helpers: converting dp to pixels with the display density, reading a
 * string meta-data entry from the app's manifest, and looking up the system status bar height.
 */
package com.dravator.xinhuasdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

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

    /**
     * 读取 AndroidManifest 中 application 下的 meta-data，没有时返回 null
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null when the application has no meta-data bundle, or when the key is
            // missing or not a string.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 状态栏高度（像素），系统没有提供时为 0
     */
    public static int getStatuBarHeight(Context context) {
        // Looks up the framework dimen by name; getIdentifier returns 0 when it does not exist.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
