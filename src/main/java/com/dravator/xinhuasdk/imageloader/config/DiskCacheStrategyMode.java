/*
 * Integer codes 1 to 5 that choose a disk cache mode, with each name mapped to its own distinct
 * code.
 */
package com.dravator.xinhuasdk.imageloader.config;

/**
 * 注释：缓存模式
 */

public interface DiskCacheStrategyMode {

    /**
     * All：缓存源资源和转换后的资源
     * NONE：不作任何磁盘缓存
     * SOURCE：只缓存原来分辨率的图片
     * RESULT：只缓存转换过后的图片
     */

    int ALL = 1;

    int NONE = 2;

    int SOURCE = 3;

    int RESULT = 4;

    int AUTOMATIC = 5;

}
