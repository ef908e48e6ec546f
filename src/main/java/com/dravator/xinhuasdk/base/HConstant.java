/*
 * Declares string constants whose values are spelled exactly like their names, covering
 * configuration ids and the push do-not-disturb options.
 */
package com.dravator.xinhuasdk.base;

public class HConstant {
    public static final String BUGLY_APPID = "BUGLY_APPID";
    public static final String PACKAGE_SIGNATURES = "PACKAGE_SIGNATURES";

    public static final String KEY_PIC_TEXT_MODE = "KEY_PIC_TEXT_MODE";
    //开启勿扰模式
    public static final String KEY_PUSH_SILENT_MODE = "KEY_PUSH_SILENT_MODE";
    //勿扰模式开始时间
    public static final String KEY_PUSH_SILENT_BEGIN_HOUR = "KEY_PUSH_SILENT_BEGIN_HOUR";
    //勿扰模式结束时间
    public static final String KEY_PUSH_SILENT_END_HOUR = "KEY_PUSH_SILENT_END_HOUR";
}
