/*
 * Runs one resumable, multipart upload of a local file to Alibaba Cloud OSS and reports progress
 * and outcome to listeners. The constructor merges a per-call OssConfig with the global one.
 * upload then builds the OSS client from that merged config, asks the config's value creators for
 * the endpoint, bucket and object key, picks a checkpoint directory, and queues an asynchronous
 * resumable request. The chosen endpoint and the running task are kept in fields so that the
 * completion callbacks and pause can reach them. pause cancels the task but keeps its checkpoint
 * files, so a later upload of the same file can continue from them.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

import android.content.Context;
import android.os.Build;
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
import com.dravator.xinhuasdk.utils.FileUtils;

import java.io.File;

/**
 * 阿里云OSS文件上传的具体任务
 * 1、采用分段断点续传
 * 2、断点续传的本地记录保存在/oss_record/中
 * 3、未完成的任务可以再次启动
 */
public class OssResumeUploader implements Uploader<OssUploadInfo> {
    /**
     * Subfolder for checkpoint records; its leading and trailing slashes let it be appended
     * straight to a directory's getPath().
     */
    private static final String PATH_OSS_UPLOAD = "/oss_record/";
    protected Context mContext;
    protected OssConfig mOverallOssConfig;
    /**
     * Config this uploader actually uses: the passed-in object after filling, or the global object
     * itself when none was passed.
     */
    protected OssConfig thisTimeOssConfig;
    /**本次上传所用的endpoint*/
    protected String mOssEndPoint;
    /**
     * Checkpoint directory, chosen on the first upload call that gets that far and reused by every
     * later call on this instance.
     */
    protected String recordDirectoryPath;
    /**
     * Client built by initOssClient; it stays null until a config with credentials is present.
     */
    protected OSS oss;
    /**
     * Task of the most recent upload call, kept so pause can cancel it.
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
     * The per-call config wins field by field, and each empty or null field is copied from the
     * global config. The passed-in object is filled in place. With no per-call config the global
     * object itself is used.
     */
    protected void handleOssConfig(OssConfig ossConfig) {
        thisTimeOssConfig = ossConfig;
        mOverallOssConfig = OssConfigGlobalSetting.getGlobalOssConfig();
        if (null == thisTimeOssConfig) {
            thisTimeOssConfig = mOverallOssConfig;
        }
        // If neither config exists, thisTimeOssConfig stays null, initOssClient returns at once
        // and upload does nothing.
        if (null != thisTimeOssConfig) {
            // Each fallback checks mOverallOssConfig on its own, so a per-call config with no
            // global config is used exactly as given.
            if (null != mOverallOssConfig && TextUtils.isEmpty(thisTimeOssConfig.getOssAccessId())) {
                thisTimeOssConfig.setOssAccessId(mOverallOssConfig.getOssAccessId());
            }
            if (null != mOverallOssConfig && TextUtils.isEmpty(thisTimeOssConfig.getOssAccessKey())) {
                thisTimeOssConfig.setOssAccessKey(mOverallOssConfig.getOssAccessKey());
            }
            if (null != mOverallOssConfig && TextUtils.isEmpty(thisTimeOssConfig.getOssEndEndPoint())) {
                thisTimeOssConfig.setOssEndEndPoint(mOverallOssConfig.getOssEndEndPoint());
            }
            // The value creators and STS objects are filled only when null, while the string
            // fields are also replaced when they are empty strings.
            if (null != mOverallOssConfig && null == thisTimeOssConfig.getOssEndPointValueCreator()) {
                thisTimeOssConfig.setOssEndPointValueCreator(mOverallOssConfig.getOssEndPointValueCreator());
            }
            if (null != mOverallOssConfig && null == thisTimeOssConfig.getOssBucketNameValueCreator()) {
                thisTimeOssConfig.setOssBucketNameValueCreator(mOverallOssConfig.getOssBucketNameValueCreator());
            }
            if (null != mOverallOssConfig && null == thisTimeOssConfig.getOssObjectKeyValueCreator()) {
                thisTimeOssConfig.setOssObjectKeyValueCreator(mOverallOssConfig.getOssObjectKeyValueCreator());
            }

            //ossSTS
            if (null != mOverallOssConfig && TextUtils.isEmpty(thisTimeOssConfig.getOssSTSAccessUrl())) {
                thisTimeOssConfig.setOssSTSAccessUrl(mOverallOssConfig.getOssSTSAccessUrl());
            }
            if (null != mOverallOssConfig && null == thisTimeOssConfig.getOssSTSAuthDecoder()) {
                thisTimeOssConfig.setOssSTSAuthDecoder(mOverallOssConfig.getOssSTSAuthDecoder());
            }
            if (null != mOverallOssConfig && null == thisTimeOssConfig.getOssSTSAuthRequest()) {
                thisTimeOssConfig.setOssSTSAuthRequest(mOverallOssConfig.getOssSTSAuthRequest());
            }
        }
    }

    /**
     * A new client is built only when an STS URL is set, or when both access id and key are set;
     * otherwise the method returns and oss keeps its previous value. For example, an id with an
     * empty key and no STS URL builds nothing.
     */
    protected void initOssClient(OssUploadInfo info) {
        if (null == mContext || null == thisTimeOssConfig) {
            return;
        }

        //sts 模式，或者 AccessId/AccessKey 模式
        if (!TextUtils.isEmpty(thisTimeOssConfig.getOssSTSAccessUrl())
                || (!TextUtils.isEmpty(thisTimeOssConfig.getOssAccessId()) && !TextUtils.isEmpty(thisTimeOssConfig.getOssAccessKey()))) {
            String ossEndPoint = null;
            // The endpoint creator gets the local path, and an empty result falls back to the
            // configured endpoint. The chosen value is kept by this uploader, not written to the
            // config that other uploads share, so the success URL uses the same endpoint as the
            // client.
            if (null != info && !TextUtils.isEmpty(info.getLocalPath())
                    && null != thisTimeOssConfig.getOssEndPointValueCreator()) {
                ossEndPoint = thisTimeOssConfig.getOssEndPointValueCreator().valueCreate(info.getLocalPath());
                if (TextUtils.isEmpty(ossEndPoint)) {
                    ossEndPoint = thisTimeOssConfig.getOssEndEndPoint();
                }
            } else {
                ossEndPoint = thisTimeOssConfig.getOssEndEndPoint();
            }
            mOssEndPoint = ossEndPoint;
            // Both the key pair and the STS settings are passed, whichever of them allowed the
            // build.
            oss = OssClientProvider.newOssProvider(mContext)
                    .ossAccessId(thisTimeOssConfig.getOssAccessId())
                    .ossAccessKey(thisTimeOssConfig.getOssAccessKey())
                    .ossEndPoint(mOssEndPoint)
                    .ossSTSAccessUrl(thisTimeOssConfig.getOssSTSAccessUrl())
                    .ossSTSAuthDecoder(thisTimeOssConfig.getOssSTSAuthDecoder())
                    .ossSTSAuthRequest(thisTimeOssConfig.getOssSTSAuthRequest())
                    .provide();
        }
    }

    @Override
    public void upload(OssUploadInfo info) {
        initOssClient(info);
        // These early returns call no listener, so the caller gets no callback when the client,
        // the info or the upload URL is missing.
        if (null == oss || null == info || TextUtils.isEmpty(info.getUploadLocalUrl())) {
            return;
        }

        String ossBucketName = null, ossObjectKey = null;
        // Bucket and object key are derived from the upload URL, while the endpoint creator above
        // receives the local path.
        if (null != thisTimeOssConfig && null != thisTimeOssConfig.getOssBucketNameValueCreator()) {
            ossBucketName = thisTimeOssConfig.getOssBucketNameValueCreator().valueCreate(info.getUploadLocalUrl());
        }
        if (null != thisTimeOssConfig && null != thisTimeOssConfig.getOssObjectKeyValueCreator()) {
            ossObjectKey = thisTimeOssConfig.getOssObjectKeyValueCreator().valueCreate(info.getUploadLocalUrl());
        }

        // A missing creator or a null result ends the call silently. An empty string still passes,
        // because only null is checked.
        if (null == ossBucketName || null == ossObjectKey) {
            return;
        }

        //默认先使用私有路径，对于Android10以上使用Document路径，在9或者9以下使用外部存储
        if (TextUtils.isEmpty(recordDirectoryPath)) {
            // From Android 10 (Q), the app-specific documents folder is used. getExternalFilesDir
            // returns null when shared storage is not available, and the error is then reported
            // before onUploadPrepare has fired.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File documentFile = mContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                if (null == documentFile) {
                    if (null != uploadStateListener) {
                        OssResult ossResult = new OssResult();
                        ossResult.setTaskId(info.getTaskId());
                        ossResult.setCompleteResultUrl(info.getNetUrl());
                        ossResult.setLocalUrl(info.getLocalPath());
                        ossResult.setOssAccessId(thisTimeOssConfig.getOssAccessId());
                        ossResult.setOssAccessKey(thisTimeOssConfig.getOssAccessKey());
                        ossResult.setOssEndPoint(mOssEndPoint);
                        uploadStateListener.onUploadError(ossResult);
                    }
                    return;
                }
                recordDirectoryPath = documentFile.getPath() + PATH_OSS_UPLOAD;
            } else {
                // Below Q, the public documents folder is used, and writing there needs the
                // external-storage permission.
                recordDirectoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath() + PATH_OSS_UPLOAD;
            }
        }
        FileUtils.createDirectory(recordDirectoryPath);

        // With a record directory, the SDK saves part checkpoints there, so a later request for
        // the same bucket, key and file can continue instead of starting over.
        ResumableUploadRequest resumableRequest = new ResumableUploadRequest(ossBucketName, ossObjectKey, info.getUploadLocalUrl(), recordDirectoryPath);
        //取消上传时不删除断点记录，以便之后可以继续上传
        resumableRequest.setDeleteUploadOnCancelling(false);
        // onUploadPrepare comes first. onUploadIng fires before the task is queued, since its
        // result may arrive before asyncResumableUpload returns.
        if (null != uploadStateListener) {
            uploadStateListener.onUploadPrepare();
            uploadStateListener.onUploadIng();
        }
        resumableRequest.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
            // Last percent sent, held per upload; it starts at 0, so a 0% report is never sent.
            private int lastProgress = 0;

            @Override
            public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                if (null != uploadProgressListener) {
                    // Both sizes are cast to float before dividing, which avoids integer division.
                    // For example, 512 of 1024 bytes gives 0.5 and progress 50.
                    double pro = (float) currentSize / (float) totalSize;
                    int progress = (int) (pro * 100);
                    // Below 80, a report goes out only after a rise of at least 10 points; from 80
                    // up, every change is sent. For the sequence 5, 12, 20, 22, 81, 82, the
                    // reports are 12, 22, 81 and 82.
                    if (progress != lastProgress && (progress >= lastProgress + 10 || progress >= 80)) {
                        uploadProgressListener.onUploadProgressChange(progress);
                        lastProgress = progress;
                    }
                }
            }
        });
        // The completion callbacks run from the SDK's asynchronous task, so listeners may be
        // called on a thread other than the one that called upload.
        mResumableTask = oss.asyncResumableUpload(resumableRequest, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
            @Override
            public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                // The net URL is written back to info only when a state listener is set, since
                // that step sits inside this check.
                if (null != uploadStateListener && null != request) {
                    //由endpoint、bucket和objectKey拼接出上传后的网络地址
                    String netUrlResult = mOssEndPoint + File.separator
                            + request.getBucketName() + File.separator + request.getObjectKey();
                    // For endpoint E, bucket b and key k, the URL is E/b/k, because File.separator
                    // is "/" on Android.
                    info.setNetUrl(netUrlResult);

                    OssResult ossResult = new OssResult();
                    ossResult.setTaskId(info.getTaskId());
                    ossResult.setCompleteResultUrl(info.getNetUrl());
                    ossResult.setLocalUrl(info.getLocalPath());
                    ossResult.setOssAccessId(thisTimeOssConfig.getOssAccessId());
                    ossResult.setOssAccessKey(thisTimeOssConfig.getOssAccessKey());
                    ossResult.setOssEndPoint(mOssEndPoint);
                    ossResult.setOssBucketName(request.getBucketName());
                    ossResult.setOssObjectKey(request.getObjectKey());
                    uploadStateListener.onUploadSuccess(ossResult);
                }
            }

            @Override
            public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
                if (null != uploadStateListener && null != request) {
                    OssResult ossResult = new OssResult();
                    ossResult.setTaskId(info.getTaskId());
                    // info.getNetUrl() here is whatever the caller or an earlier success stored,
                    // not a URL for this failed attempt.
                    ossResult.setCompleteResultUrl(info.getNetUrl());
                    ossResult.setLocalUrl(info.getLocalPath());
                    ossResult.setOssAccessId(thisTimeOssConfig.getOssAccessId());
                    ossResult.setOssAccessKey(thisTimeOssConfig.getOssAccessKey());
                    ossResult.setOssEndPoint(mOssEndPoint);
                    ossResult.setOssBucketName(request.getBucketName());
                    ossResult.setOssObjectKey(request.getObjectKey());
                    uploadStateListener.onUploadError(ossResult);
                }
            }
        });
    }

    @Override
    public void pause() {
        // Only a live task is cancelled. Because the request disabled deletion on cancel, the
        // checkpoint stays, and upload can be called again with the same info to continue.
        if (null != mResumableTask && !mResumableTask.isCanceled() && !mResumableTask.isCompleted()) {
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
