/*
 * Integer codes 0 to 3 that choose the drawn image shape.
 */
package com.dravator.xinhuasdk.imageloader.config;

/**
 * 注释：矩形、圆角、圆形、椭圆
 */

public interface ShapeMode {
    //默认
    int RECT = 0;

    int RECT_ROUND = 1;

    int OVAL = 2;

    int SQUARE = 3;

}
