/*
 * Uploads one local file to an OSS bucket as a resumable upload and reports its progress and
 * outcome through two optional listeners. The constructor merges a per-call config with the global
 * one, and each upload() call builds a client from that merged config, derives the bucket and
 * object key, and starts an asynchronous task. The task is kept in a field so pause() can cancel
 * it later. Because cancelling keeps the parts already sent and their record files, a later
 * upload() of the same file can continue from where it stopped.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.dravator.xinhuasdk.ossUpload.upload.UploadProgressListener;
import com.dravator.xinhuasdk.ossUpload.upload.UploadStateListener;
import com.dravator.xinhuasdk.ossUpload.upload.Uploader;

import java.io.File;

public class OssResumeUploader implements Uploader<OssUploadInfo> {

    protected Context mContext;
    protected OSS oss;
    protected OssConfig mOverallOssConfig;
    /**
     * Effective config for this uploader. It is the object passed to the constructor, or the
     * global config object itself when none was passed, so writes to it reach whichever of the two
     * it is.
     */
    protected OssConfig thisTimeOssConfig;
    /**
     * Folder where the OSS SDK keeps resumable-upload records; upload() fills in a default only
     * when it is still empty.
     */
    protected String recordDirectoryPath;
    /**
     * Handle of the most recent upload task, read by pause().
     */
    protected OSSAsyncTask mResumableTask;
    private UploadProgressListener uploadProgressListener;
    private UploadStateListener uploadStateListener;

    public OssResumeUploader(Context context) {
        this(context, null);
    }

    public OssResumeUploader(Context context, OssConfig ossConfig) {
        mContext = context;
        handleOssConfig(ossConfig);
    }

    /**
     * Fills each field left empty or null in the per-call config from the global config, so
     * per-call values win field by field. If no per-call config was given, the two references are
     * the same object and the copies change nothing. If both are null, the method returns and
     * uploads later do nothing.
     */
    protected void handleOssConfig(OssConfig ossConfig) {
        thisTimeOssConfig = ossConfig;
        mOverallOssConfig = OssConfigGlobalSetting.getGlobalOssConfig(); //优先本次配置的，没配置，使用全局配置
        if (thisTimeOssConfig == null) {
            thisTimeOssConfig = mOverallOssConfig;
        }
        if (thisTimeOssConfig == null)
            return;
        if (mOverallOssConfig != null && TextUtils.isEmpty(thisTimeOssConfig.getOssAccessId())) {
            thisTimeOssConfig.setOssAccessId(mOverallOssConfig.getOssAccessId());
        }
        if (mOverallOssConfig != null && TextUtils.isEmpty(thisTimeOssConfig.getOssAccessKey())) {
            thisTimeOssConfig.setOssAccessKey(mOverallOssConfig.getOssAccessKey());
        }
        if (mOverallOssConfig != null && TextUtils.isEmpty(thisTimeOssConfig.getOssEndEndPoint())) {
            thisTimeOssConfig.setOssEndEndPoint(mOverallOssConfig.getOssEndEndPoint());
        }
        if (mOverallOssConfig != null && thisTimeOssConfig.getOssEndPointValueCreator() == null) {
            thisTimeOssConfig.setOssEndPointValueCreator(mOverallOssConfig.getOssEndPointValueCreator());
        }
        if (mOverallOssConfig != null && thisTimeOssConfig.getOssBucketNameValueCreator() == null) {
            thisTimeOssConfig.setOssBucketNameValueCreator(mOverallOssConfig.getOssBucketNameValueCreator());
        }
        if (mOverallOssConfig != null && thisTimeOssConfig.getOssObjectKeyValueCreator() == null) {
            thisTimeOssConfig.setOssObjectKeyValueCreator(mOverallOssConfig.getOssObjectKeyValueCreator());
        }
        if (mOverallOssConfig != null && TextUtils.isEmpty(thisTimeOssConfig.getOssSTSAccessUrl())) {
            thisTimeOssConfig.setOssSTSAccessUrl(mOverallOssConfig.getOssSTSAccessUrl());
        }
        if (mOverallOssConfig != null && thisTimeOssConfig.getOssSTSAuthDecoder() == null) {
            thisTimeOssConfig.setOssSTSAuthDecoder(mOverallOssConfig.getOssSTSAuthDecoder());
        }
        if (mOverallOssConfig != null && thisTimeOssConfig.getOssSTSAuthRequest() == null) {
            thisTimeOssConfig.setOssSTSAuthRequest(mOverallOssConfig.getOssSTSAuthRequest());
        }
    }

    /**
     * Builds the OSS client for one upload, or returns early and leaves oss as it was. It needs
     * either an STS access url or both an access id and key, so a config with only an access id
     * fails here.
     */
    protected void initOssClient(OssUploadInfo uploadInfo) {
        if (mContext == null || thisTimeOssConfig == null)
            return;
        if (TextUtils.isEmpty(thisTimeOssConfig.getOssSTSAccessUrl())
                && (TextUtils.isEmpty(thisTimeOssConfig.getOssAccessId()) || TextUtils.isEmpty(thisTimeOssConfig.getOssAccessKey()))) //未设置签名，未设置accessId和accessKey，初始化失败
            return;
        String ossEndPoint = null;
        // The endpoint creator receives getLocalPath(), while the bucket and key creators in
        // upload() receive getUploadLocalUrl(). A creator result that is null or empty falls back
        // to the configured endpoint.
        if (uploadInfo == null || TextUtils.isEmpty(uploadInfo.getLocalPath()) || thisTimeOssConfig.getOssEndPointValueCreator() == null) {
            ossEndPoint = thisTimeOssConfig.getOssEndEndPoint();
        } else {
            ossEndPoint = thisTimeOssConfig.getOssEndPointValueCreator().valueCreate(uploadInfo.getLocalPath());
            if (TextUtils.isEmpty(ossEndPoint)) {
                ossEndPoint = thisTimeOssConfig.getOssEndEndPoint();
            }
        }
        // The chosen endpoint is stored back into the config because onSuccess later builds the
        // result url from it.
        thisTimeOssConfig.setOssEndEndPoint(ossEndPoint);
        oss = OssClientProvider.newOssProvider(mContext).ossAccessId(thisTimeOssConfig.getOssAccessId())
                .ossAccessKey(thisTimeOssConfig.getOssAccessKey()).ossEndPoint(thisTimeOssConfig.getOssEndEndPoint())
                .ossSTSAccessUrl(thisTimeOssConfig.getOssSTSAccessUrl()).ossSTSAuthDecoder(thisTimeOssConfig.getOssSTSAuthDecoder())
                .ossSTSAuthRequest(thisTimeOssConfig.getOssSTSAuthRequest()).provide();
    }

    @Override
    public void upload(OssUploadInfo uploadInfo) {
        initOssClient(uploadInfo);
        // oss can still hold a client from an earlier call when initOssClient returned early, so
        // this check only stops an upload before any client has ever been built.
        if (oss == null || uploadInfo == null || TextUtils.isEmpty(uploadInfo.getUploadLocalUrl()))
            return;
        String ossBucketName = null;
        String ossObjectKey = null;
        if (thisTimeOssConfig != null && thisTimeOssConfig.getOssBucketNameValueCreator() != null) {
            ossBucketName = thisTimeOssConfig.getOssBucketNameValueCreator().valueCreate(uploadInfo.getUploadLocalUrl());
        }
        if (thisTimeOssConfig != null && thisTimeOssConfig.getOssObjectKeyValueCreator() != null) {
            ossObjectKey = thisTimeOssConfig.getOssObjectKeyValueCreator().valueCreate(uploadInfo.getUploadLocalUrl());
        }
        // Both creators must yield a value. A missing creator leaves its value null and the upload
        // stops silently with no listener call.
        if (ossBucketName == null || ossObjectKey == null)
            return;
        if (TextUtils.isEmpty(recordDirectoryPath)) {
            //默认现在sd卡
            recordDirectoryPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/oss_record/";
        }
        File recordDir = new File(recordDirectoryPath);
        // 要保证目录存在，如果不存在则主动创建
        if (!recordDir.exists()) {
            // The mkdirs result is ignored, so the request is still built if creating the folder
            // fails.
            recordDir.mkdirs();
        }

        ResumableUploadRequest resumableRequest = new ResumableUploadRequest(ossBucketName, ossObjectKey, uploadInfo.getUploadLocalUrl(), recordDirectoryPath);
        // With this set to false, a cancel from pause() leaves the uploaded parts on the server
        // and the local record in place, which is what makes resuming possible.
        resumableRequest.setDeleteUploadOnCancelling(false); //cancel后保留文件，可以断点续传
        if (null != uploadStateListener) {
            uploadStateListener.onUploadPrepare();
        }
        resumableRequest.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
            // Per-request state, so each upload() starts its throttling again from 0.
            private int lastProgress = 0; //上一次上传进度

            @Override
            public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                if (null != uploadProgressListener) {
                    // currentSize is widened to float before dividing, so the division is not
                    // integer division. For example, 3500000 of 10000000 gives 0.35 and then 35.
                    float dd = currentSize;
                    double pro = dd / totalSize;
                    int progress = (int) (pro * 100);
                    // Reports only when the percentage changed and either rose by at least 10 or
                    // reached 80. For example, going from a last value of 20, 25 is dropped, 35 is
                    // reported, and from 80 each new whole percent such as 81 is reported.
                    if (progress != lastProgress && (progress >= lastProgress + 10 || progress >= 80)) { //10%回掉一次,大于80%，没1%回掉一次
                        uploadProgressListener.onUploadProgressChange(progress);
                        lastProgress = progress;
                    }
                }
            }
        });

        // Callbacks arrive from the SDK, not from the caller. They read thisTimeOssConfig and the
        // captured uploadInfo at that moment.
        mResumableTask = oss.asyncResumableUpload(resumableRequest, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
            @Override
            public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                if (null != uploadStateListener) {
                    // With a null request nothing is reported, so the state listener never hears
                    // about this upload finishing.
                    if (request == null)
                        return;

                    // Joins endpoint, bucket and key with File.separator, which is "/" on Android.
                    // For example, an endpoint E, bucket b and key k/x.mp4 give E/b/k/x.mp4.
                    String netUrlResult = thisTimeOssConfig.getOssEndEndPoint() + File.separator + request.getBucketName() + File.separator + request.getObjectKey();
                    uploadInfo.setNetUrl(netUrlResult); //设置上传网络地址

                    OssResult ossResult = new OssResult();
                    ossResult.setTaskId(uploadInfo.getTaskId());
                    ossResult.setCompleteResultUrl(uploadInfo.getNetUrl());
                    ossResult.setLocalUrl(uploadInfo.getLocalPath());
                    ossResult.setOssAccessId(thisTimeOssConfig.getOssAccessId());
                    ossResult.setOssAccessKey(thisTimeOssConfig.getOssAccessKey());
                    ossResult.setOssEndPoint(thisTimeOssConfig.getOssEndEndPoint());
                    ossResult.setOssBucketName(request.getBucketName());
                    ossResult.setOssObjectKey(request.getObjectKey());
                    uploadStateListener.onUploadSuccess(ossResult);
                }
            }

            @Override
            public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
                if (null != uploadStateListener) {
                    if (request == null)
                        return;
                    OssResult ossResult = new OssResult();
                    ossResult.setTaskId(uploadInfo.getTaskId());
                    // Only onSuccess sets the net url, so here it is whatever uploadInfo already
                    // held, usually null.
                    ossResult.setCompleteResultUrl(uploadInfo.getNetUrl());
                    ossResult.setLocalUrl(uploadInfo.getLocalPath());
                    ossResult.setOssAccessId(thisTimeOssConfig.getOssAccessId());
                    ossResult.setOssAccessKey(thisTimeOssConfig.getOssAccessKey());
                    ossResult.setOssEndPoint(thisTimeOssConfig.getOssEndEndPoint());
                    ossResult.setOssBucketName(request.getBucketName());
                    ossResult.setOssObjectKey(request.getObjectKey());
                    uploadStateListener.onUploadError(ossResult);
                }
            }
        });
        if (null != uploadStateListener) {
            // Sent right after the async task is handed to the SDK, not after the transfer has
            // started.
            uploadStateListener.onUploadIng();
        }
    }

    @Override
    public void pause() {
        // A task that has already finished or been cancelled is left alone, and before any upload
        // there is no task to cancel.
        if (mResumableTask != null && !mResumableTask.isCanceled() && !mResumableTask.isCompleted()) { //任务未取消且未完成时才取消
            mResumableTask.cancel();
        }
    }

    @Override
    public void setUploadProgressListener(UploadProgressListener uploadProgressListener) {
        this.uploadProgressListener = uploadProgressListener;
    }

    @Override
    public void setUploadStateListener(UploadStateListener uploadStateListener) {
        this.uploadStateListener = uploadStateListener;
    }
}
