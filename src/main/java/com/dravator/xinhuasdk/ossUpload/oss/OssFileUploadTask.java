/*
 * Describes the upload of one local file: it picks a resumable or simple OSS uploader from the
 * inherited isResumable flag and builds the OssUploadInfo carrying the file path and task id.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

import android.content.Context;

import com.dravator.xinhuasdk.ossUpload.task.UploadTask;
import com.dravator.xinhuasdk.ossUpload.upload.Uploader;

public class OssFileUploadTask extends UploadTask<OssUploadInfo> {

    private String fileLocalUrl;
    private Context mContext;
    private OssConfig ossConfig;

    public OssFileUploadTask(Context context, OssConfig ossConfig, String fileLocalUrl) {
        this.fileLocalUrl = fileLocalUrl;
        this.mContext = context;
        this.ossConfig = ossConfig;
    }

    /**
     * Checked each time it is called, so the uploader type follows the current resumable flag.
     */
    @Override
    protected Uploader provideUploader() {
        if (isResumable()) {
            return new OssResumeUploader(mContext, ossConfig);
        }
        return new OssSimpleUploader(mContext, ossConfig);
    }

    /**
     * Takes the task id from getTaskId when called, so the id must already be assigned.
     */
    @Override
    protected OssUploadInfo provideUploadInfo() {
        OssUploadInfo ossUploadInfo = new OssUploadInfo();
        ossUploadInfo.setLocalPath(fileLocalUrl);
        ossUploadInfo.setTaskId(getTaskId());
        return ossUploadInfo;
    }
}
