/*
 * Holds URI prefixes and path pieces, such as the Android asset prefix, used to build image
 * sources.
 */
package com.dravator.xinhuasdk.imageloader.config;

/**
 * 注释：固定字符串
 */

public interface Contants {

    String FOREWARD_SLASH = "/";

    String ASSERTS_PATH = "file:///android_asset/";
    String ANDROID_RESOURCE = "android.resource://";
    String RAW = "/raw/";

}
