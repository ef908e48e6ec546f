/*
 * Uploads one local file to OSS in a single asynchronous put request and reports state and
 * progress to optional listeners. The constructor merges the per-upload config with the global
 * config. Each upload call then builds a fresh client through initOssClient, derives the bucket
 * name and object key from the local path using the config's creators, and starts asyncPutObject.
 * The success and failure callbacks read mOssEndPoint and thisTimeOssConfig when they run, so they
 * report the endpoint chosen by the most recent initOssClient call on this instance.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dravator.xinhuasdk.ossUpload.upload.UploadProgressListener;
import com.dravator.xinhuasdk.ossUpload.upload.UploadStateListener;
import com.dravator.xinhuasdk.ossUpload.upload.Uploader;

import java.io.File;

/**
 * <p>单个文件的简单Oss上传实现类,直接执行上传动作<p/>
 */

public class OssSimpleUploader implements Uploader<OssUploadInfo> {
    protected Context mContext;
    /**
     * Client used by upload; null until initOssClient builds one, and kept from an earlier call
     * when a later call's credential check fails.
     */
    protected OSS oss;
    /**oss的全局配置,取自OssConfigGlobalSetting*/
    protected OssConfig mOverallOssConfig;
    /**本次oss上传的配置文件*/
    protected OssConfig thisTimeOssConfig;
    /**本次上传所用的endpoint*/
    protected String mOssEndPoint;
    /**
     * Handle returned by asyncPutObject for the most recent upload on this instance.
     */
    protected OSSAsyncTask mOssSimpleTask;
    /**
     * Read by the progress callback each time it fires, so a listener set after upload starts
     * still receives later progress values.
     */
    private UploadProgressListener uploadProgressListener;
    /**
     * Checked once in upload for prepare and uploading, and again when the result arrives.
     */
    private UploadStateListener uploadStateListener;

    /**
     * With a null config, handleOssConfig uses the global config object itself.
     */
    public OssSimpleUploader(Context pContext) {
        this(pContext, null);
    }

    public OssSimpleUploader(Context pContext, OssConfig pOssConfig) {
        mContext = pContext;
        handleOssConfig(pOssConfig);
    }

    /**
     * With a null argument, the global config object becomes this upload's config. Otherwise each
     * empty string or null creator in the passed config is filled from the global config, and this
     * changes the caller's object. For example, a config with only a bucket creator set gets its
     * id, key, endpoint and STS settings from the global config. If the global config is null, the
     * passed config stays as it is. If both are null, the config stays null and initOssClient
     * returns early, so upload does nothing.
     */
    protected void handleOssConfig(OssConfig pOssConfig) {
        thisTimeOssConfig = pOssConfig;
        mOverallOssConfig = OssConfigGlobalSetting.getGlobalOssConfig();
        if (thisTimeOssConfig == null) {
            thisTimeOssConfig = mOverallOssConfig;
        }
        if (thisTimeOssConfig != null) {
            // Strings go through isEmpty, so "" counts as unset the same as null, while creators
            // and STS objects count as unset only when null.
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
    }

    /**
     * Builds a new client on every call, but only when an STS URL is set, or when both access id
     * and key are set. Otherwise oss is not replaced.
     */
    protected void initOssClient(OssUploadInfo pUploadInfo) {
        if (mContext == null || thisTimeOssConfig == null) {
            return;
        }
        if (!TextUtils.isEmpty(thisTimeOssConfig.getOssSTSAccessUrl()) || (
                !TextUtils.isEmpty(thisTimeOssConfig.getOssAccessId()) && !TextUtils.isEmpty(thisTimeOssConfig.getOssAccessKey()))) {
            String lEndPoint;
            // The endpoint creator receives the local path. If it returns null or "", or if there
            // is no creator or no path, the fixed endpoint from the config is used instead.
            if (pUploadInfo == null || TextUtils.isEmpty(pUploadInfo.getLocalPath()) || thisTimeOssConfig.getOssEndPointValueCreator() == null) {
                lEndPoint = thisTimeOssConfig.getOssEndEndPoint();
            } else {
                lEndPoint = thisTimeOssConfig.getOssEndPointValueCreator().valueCreate(pUploadInfo.getLocalPath());
                if (TextUtils.isEmpty(lEndPoint)) {
                    lEndPoint = thisTimeOssConfig.getOssEndEndPoint();
                }
            }
            // Kept by this uploader, not written to the config that other uploads share, so that
            // the success callback builds the net URL from the same endpoint the client used.
            mOssEndPoint = lEndPoint;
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

    /**
     * Does nothing, so a started put cannot be paused here.
     */
    @Override
    public void pause() {
        //当前版本不支持
    }

    /**
     * Returns without any listener callback when there is no client, the path is empty, or either
     * the bucket or object key creator is missing or returns null. Otherwise it reports prepare
     * and uploading, then starts the async put.
     */
    @Override
    public void upload(final OssUploadInfo uploadInfo) {
        initOssClient(uploadInfo);
        // initOssClient runs first so that oss reflects this call's config and path.
        if (oss == null || uploadInfo == null || TextUtils.isEmpty(uploadInfo.getUploadLocalUrl())) {
            return;
        }
        String lBucketName = null;
        String lObjectKey = null;
        // Both creators receive the same local path, so they can derive the bucket and the key
        // from it.
        if (thisTimeOssConfig != null && thisTimeOssConfig.getOssBucketNameValueCreator() != null) {
            lBucketName = thisTimeOssConfig.getOssBucketNameValueCreator().valueCreate(uploadInfo.getUploadLocalUrl());
        }
        if (thisTimeOssConfig != null && thisTimeOssConfig.getOssObjectKeyValueCreator() != null) {
            lObjectKey = thisTimeOssConfig.getOssObjectKeyValueCreator().valueCreate(uploadInfo.getUploadLocalUrl());
        }
        // Only null stops the upload here; an empty bucket or key still goes on to the request.
        if (lBucketName == null || lObjectKey == null) {
            return;
        }
        PutObjectRequest ossPut = new PutObjectRequest(lBucketName, lObjectKey, uploadInfo.getUploadLocalUrl());
        if (null != uploadStateListener) {
            uploadStateListener.onUploadPrepare();
            // Reported before the put starts, since its result may arrive before asyncPutObject
            // returns.
            uploadStateListener.onUploadIng();
        }
        ossPut.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            // A new callback is created for each upload, so this counter starts at 0 for every
            // request, and a 0% value is never reported.
            private int lastProgress = 0;
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                if (null != uploadProgressListener ) {
                    // Example: 512 of 2048 bytes gives 0.25, which becomes 25. Only values
                    // strictly above the last reported one are passed on, so a repeated or lower
                    // percentage is dropped, and a large chunk can jump straight from 25 to 40.
                    double pro = (float) currentSize / totalSize;
                    int progress = (int) (pro * 100);
                    if(progress != lastProgress && progress > lastProgress){
                        uploadProgressListener.onUploadProgressChange(progress);
                        lastProgress = progress;
                    }
                }
            }
        });
        mOssSimpleTask = oss.asyncPutObject(ossPut, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (null != uploadStateListener && request != null) {
                    // Example: endpoint E, bucket b and key dir/a.png give "E/b/dir/a.png", since
                    // File.separator is "/" on Android.
                    String netUrlResult = mOssEndPoint + File.separator + request.getBucketName() + File.separator + request.getObjectKey();
                    // Written into the caller's info object, so the caller can read the net URL
                    // afterwards through getNetUrl.
                    uploadInfo.setNetUrl(netUrlResult);
                    OssResult ossResult = new OssResult();
                    ossResult.setTaskId(uploadInfo.getTaskId());
                    ossResult.setCompleteResultUrl(uploadInfo.getNetUrl());
                    ossResult.setLocalUrl(uploadInfo.getLocalPath());
                    // The result carries the access id and key from this upload's merged config,
                    // together with the endpoint actually used.
                    ossResult.setOssAccessId(thisTimeOssConfig.getOssAccessId());
                    ossResult.setOssAccessKey(thisTimeOssConfig.getOssAccessKey());
                    ossResult.setOssEndPoint(mOssEndPoint);
                    ossResult.setOssBucketName(request.getBucketName());
                    ossResult.setOssObjectKey(request.getObjectKey());
                    uploadStateListener.onUploadSuccess(ossResult);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (null != uploadStateListener && request != null) {
                    // The client and service exceptions are not passed on. completeResultUrl holds
                    // whatever netUrl the info object already had, which is null unless it was set
                    // earlier.
                    OssResult ossResult = new OssResult();
                    ossResult.setTaskId(uploadInfo.getTaskId());
                    ossResult.setCompleteResultUrl(uploadInfo.getNetUrl());
                    ossResult.setLocalUrl(uploadInfo.getLocalPath());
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
    public void setUploadProgressListener(UploadProgressListener uploadProgressListener) {
        this.uploadProgressListener = uploadProgressListener;
    }

    @Override
    public void setUploadStateListener(UploadStateListener uploadStateListener) {
        this.uploadStateListener = uploadStateListener;
    }
}
