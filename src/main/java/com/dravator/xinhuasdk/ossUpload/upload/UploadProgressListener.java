/*
 * Receives upload progress as a percentage.
 */
package com.dravator.xinhuasdk.ossUpload.upload;

public interface UploadProgressListener {

    //上传进度（百分比）
    void onUploadProgressChange(int progress);

}
