/*
 * Two integer codes that choose between picture mode and text mode.
 */
package com.dravator.xinhuasdk.imageloader.config;

public interface PicTextMode {

    int PICTURE_MODE = 1;

    int TEXT_MODE = 2;
}
