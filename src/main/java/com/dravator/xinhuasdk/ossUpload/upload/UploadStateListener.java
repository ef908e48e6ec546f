/*
 * Callbacks an Uploader fires as an upload is prepared, runs, succeeds or fails. Success and error
 * carry an OssResult.
 */
package com.dravator.xinhuasdk.ossUpload.upload;

import com.dravator.xinhuasdk.ossUpload.oss.OssResult;

public interface UploadStateListener {

    /**
     * 准备状态
     * */
    void onUploadPrepare();

    /**
     * 上传中...
     * */
    void onUploadIng();

    /**
     * 上传成功
     * */
    void onUploadSuccess(OssResult ossSuccessResult );
    /**
     * 上传失败
     * */
    void onUploadError( OssResult ossErrorResult);

}
