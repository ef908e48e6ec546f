/*
 * Callback pair for an image download: success receives the saved File, and failure receives
 * nothing.
 */
package com.dravator.xinhuasdk.imageloader.imagei;

import java.io.File;

public interface ImageDownLoadCallBack {
    /**
     * 图片下载成功
     *
     * @param file 指定目标的下载路径
     */
    void onDownLoadSuccess(File file);

    /**
     * 图片下载失败
     */
    void onDownLoadFailed();

}
