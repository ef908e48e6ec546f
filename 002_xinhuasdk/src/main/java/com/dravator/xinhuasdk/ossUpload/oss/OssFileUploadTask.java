/*
 * Builds the upload task for one local file: it records the context, OSS settings and file path,
 * and hands the base task an uploader plus an info object that carries the path.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

import android.content.Context;

import com.dravator.xinhuasdk.ossUpload.task.UploadTask;
import com.dravator.xinhuasdk.ossUpload.upload.Uploader;

public class OssFileUploadTask extends UploadTask<OssUploadInfo> {

    private Context mContext;

    private String fileLocalUrl;

    private OssConfig ossConfig;

    public OssFileUploadTask(Context mContext, OssConfig ossConfig,String fileLocalUrl) {
        this.fileLocalUrl = fileLocalUrl;
        this.mContext = mContext;
        this.ossConfig = ossConfig;
    }

    @Override
    protected Uploader provideUploader() {
        // isResumable() from UploadTask picks the resumable OSS uploader; otherwise the
        // single-request uploader is used. Both get the same context and config.
        if(isResumable()){
            return new OssResumeUploader(mContext, ossConfig);
        }
        return new OssSimpleUploader(mContext, ossConfig);
    }

    @Override
    protected OssUploadInfo provideUploadInfo() {
        // Only the local path is set here; the uploaders fill in the network URL after a
        // successful upload.
        OssUploadInfo ossUploadInfo = new OssUploadInfo();
        ossUploadInfo.setLocalPath(fileLocalUrl);
        return ossUploadInfo;
    }
}
