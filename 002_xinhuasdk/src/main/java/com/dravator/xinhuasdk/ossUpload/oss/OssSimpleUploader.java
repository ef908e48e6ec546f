/*
 * Uploads one local file to OSS in a single put request. Each instance builds or reuses the shared
 * client from the effective config, and derives the bucket and object key from the file path. It
 * reports to two optional listeners. The state listener gets onUploadPrepare, then onUploadIng
 * once the request is queued, and later onUploadSuccess or onUploadError from the SDK callback.
 * The progress listener gets whole percentages that only ever rise.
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

public class OssSimpleUploader implements Uploader<OssUploadInfo> {

    /**
     * Stays null unless access id, key and endpoint are all non-empty after merging; upLoad then
     * returns without calling any listener.
     */
    protected OSS oss;

    protected OSSAsyncTask mOssSimpleTask;

    protected OssConfig mOverallOssConfig;

    /**
     * The constructor's config, or mOverallOssConfig when that is null, with blank fields filled
     * from mOverallOssConfig.
     */
    protected OssConfig thisTimeOssConfig;

    private UploadProgressListener uploadProgressListener;

    private UploadStateListener uploadStateListener;

    /**
     * With no config passed, a client is built only if mOverallOssConfig supplies one.
     */
    public OssSimpleUploader(Context context) {
        initOssClient(context, null);
    }

    public OssSimpleUploader(Context context, OssConfig ossConfig) {
        initOssClient(context, ossConfig);
    }

    /**
     * A null context, or no config after the fallback, leaves oss null and makes every later
     * upLoad a no-op.
     */
    protected void initOssClient(Context context, OssConfig ossConfig) {
        if(context == null) {
            return;
        }
        thisTimeOssConfig = ossConfig;
        if(thisTimeOssConfig == null) {
            thisTimeOssConfig = mOverallOssConfig;
        }
        if(thisTimeOssConfig == null) {
            return;
        }
        // Blank fields are copied into the caller's own OssConfig object, so anyone else holding
        // that instance sees the copied values too.
        if(mOverallOssConfig!=null && TextUtils.isEmpty(thisTimeOssConfig.getOssAccessId())) {
            thisTimeOssConfig.setOssAccessId(mOverallOssConfig.getOssAccessId());
        }
        if(mOverallOssConfig!=null && TextUtils.isEmpty(thisTimeOssConfig.getOssAccessKey())) {
            thisTimeOssConfig.setOssAccessKey(mOverallOssConfig.getOssAccessKey());
        }
        if(mOverallOssConfig!=null && TextUtils.isEmpty(thisTimeOssConfig.getOssEndEndPoint())) {
            thisTimeOssConfig.setOssEndEndPoint(mOverallOssConfig.getOssEndEndPoint());
        }
        if(mOverallOssConfig!= null && thisTimeOssConfig.getOssBucketNameValueCreator() == null) {
            thisTimeOssConfig.setOssBucketNameValueCreator(mOverallOssConfig.getOssBucketNameValueCreator());
        }
        if(mOverallOssConfig!= null && thisTimeOssConfig.getOssObjectKeyValueCreator() == null) {
            thisTimeOssConfig.setOssObjectKeyValueCreator(mOverallOssConfig.getOssObjectKeyValueCreator());
        }
        if( !TextUtils.isEmpty(thisTimeOssConfig.getOssAccessId()) && !TextUtils.isEmpty(thisTimeOssConfig.getOssAccessKey()) && !TextUtils.isEmpty(thisTimeOssConfig.getOssEndEndPoint())) {
            // The provider returns the already built client if one exists, so these credentials
            // matter only on the first creation in the process.
            oss = OssClientSingletonProvider.newOssProvider(context).ossAccessId(thisTimeOssConfig.getOssAccessId())
                    .ossAccessKey(thisTimeOssConfig.getOssAccessKey())
                    .ossEndPoint(thisTimeOssConfig.getOssEndEndPoint()).provide();
        }

    }

    @Override
    public void upLoad(final OssUploadInfo uploadInfo) {
        //OSS 初始化失败 || 文件信息为空 || 本地文件路径为空直接返回
        if(oss == null || uploadInfo == null || TextUtils.isEmpty(uploadInfo.getUploadLocalUrl())){
            return;
        }
        String ossBucketName = null;
        String ossObjectKey = null;
        // If either creator is missing or returns null for this path, no request is sent and no
        // listener is notified.
        if(thisTimeOssConfig!=null && thisTimeOssConfig.getOssBucketNameValueCreator() != null){
            ossBucketName = thisTimeOssConfig.getOssBucketNameValueCreator().valueCreate(uploadInfo.getUploadLocalUrl());
        }
        if(thisTimeOssConfig!=null && thisTimeOssConfig.getOssObjectKeyValueCreator() != null){
            ossObjectKey = thisTimeOssConfig.getOssObjectKeyValueCreator().valueCreate(uploadInfo.getUploadLocalUrl());
        }
        if(ossBucketName == null || ossObjectKey == null){
            return;
        }
        PutObjectRequest ossPut = new PutObjectRequest(ossBucketName, ossObjectKey,uploadInfo.getUploadLocalUrl());
        //上传准备
        if(null != uploadStateListener) {
            uploadStateListener.onUploadPrepare();
        }
        ossPut.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            // Kept inside this per-request callback, so each upLoad call starts counting from 0.
            private int lastProgress = 0;

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                if(null != uploadProgressListener){
                    // Example: 512 of 1024 bytes gives 0.5, which truncates to 50. A later 50 or
                    // any lower value is dropped, so the listener never sees a percentage repeat
                    // or go down.
                    double progress = (float)currentSize / (float)totalSize;
                    int progressInt = (int)(progress*100);
                    //进度增加时回调onUploadProgressChange
                    if(progressInt != lastProgress) {
                        if(progressInt > lastProgress) {
                            uploadProgressListener.onUploadProgressChange(progressInt);
                            lastProgress = progressInt ;
                        }
                    }
                }
            }
        });
        // Each call replaces the stored task handle with the one for the newest request.
        mOssSimpleTask = oss.asyncPutObject(ossPut, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult putObjectResult) {
                if(null != uploadStateListener) {
                    // Example: endpoint "E", bucket "b", key "k" give "E/b/k", since
                    // File.separator is "/" on Android. netUrl is set only when a state listener
                    // is registered.
                    String netUrlResult = thisTimeOssConfig.getOssEndEndPoint() + File.separator + request.getBucketName() + File.separator + request.getObjectKey();
                    uploadInfo.setNetUrl(netUrlResult);
                    uploadStateListener.onUploadSuccess(uploadInfo);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if(null != uploadStateListener) {
                    // The client and service exceptions are not passed on; the listener receives
                    // only the upload info.
                    uploadStateListener.onUploadError(uploadInfo);
                }
            }
        });
        //开始上传
        if(null != uploadStateListener) {
            // Runs right after the request is handed to the SDK, not when bytes start moving.
            uploadStateListener.onUploadIng();
        }
    }

    @Override
    public void pause() {
        //暂时没办法暂停~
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
