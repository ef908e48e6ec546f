/*
 * Uploads local files to Alibaba Cloud OSS through one shared client and reports state and
 * progress to listeners. A process-wide default configuration is stored by
 * OssConfigBuilder.builder(). getInstance then creates the singleton, and its constructor builds
 * the static OSS client from the passed config merged with that default. upLoad derives the bucket
 * and object key from the local path through the configured creators, queues an asynchronous put,
 * and turns SDK progress and completion callbacks into listener calls. If the client was never
 * built, every upLoad call returns without doing anything.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dravator.xinhuasdk.ossUpload.upload.UploadProgressListener;
import com.dravator.xinhuasdk.ossUpload.upload.UploadStateListener;
import com.dravator.xinhuasdk.ossUpload.upload.Uploader;

import java.io.File;

public class OssUploader implements Uploader<OssUploadInfo> {

    /**
     * Created lazily; volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance.
     */
    protected static volatile OssUploader ossUploader;

    /**
     * Stays null if initOssClient returns early, which makes every upLoad call a no-op.
     */
    protected static OSS oss;

    private UploadProgressListener uploadProgressListener;
    private UploadStateListener uploadStateListener;

    /**
     * Default config written by OssConfigBuilder.builder(); it supplies the values for any blank
     * fields of a per-call config.
     */
    protected static OssConfig mOssConfig;
    /**
     * Effective config after merging; upLoad reads its creators, and onSuccess reads its endpoint.
     */
    protected OssConfig thisTimeOssConfig;

    /**
     * Depends entirely on the default config, so OssConfigBuilder.builder() has to run before the
     * first call.
     */
    public static OssUploader getInstance(Context context) {

        return getInstance(context, null);

    }

    /**
     * Only the first call creates the instance; a config passed on any later call is ignored,
     * because the existing singleton is returned unchanged.
     */
    public static OssUploader getInstance(Context context, OssConfig ossConfig) {

        if (null == ossUploader) {
            synchronized (OssUploader.class) {
                if (null == ossUploader) {
                    ossUploader = new OssUploader(context, ossConfig);
                }
            }
        }

        return ossUploader;
    }

    /**
     * Reached only through getInstance's locked check, so client setup runs once per process.
     */
    private OssUploader(Context context, OssConfig ossConfig) {
        if (null == oss) {
            initOssClient(context, ossConfig);
        }
    }

    /**
     * Resolves the effective config and builds the client. It returns early and leaves oss null
     * when context is null, when no config is available, or when the id, key or endpoint is still
     * blank after merging.
     */
    protected void initOssClient(Context context, OssConfig ossConfig) {

        if (null == context) {
            return;
        }

        thisTimeOssConfig = ossConfig;

        if (thisTimeOssConfig == null) {
            thisTimeOssConfig = mOssConfig;
        }

        if (thisTimeOssConfig == null) {
            return;
        }

        // Each blank field of the per-call config is filled from the default, and this writes into
        // the caller's own OssConfig object. For example, a config with only an endpoint set takes
        // the id, the key and both creators from the default.
        if (null != mOssConfig && TextUtils.isEmpty(thisTimeOssConfig.getOssAccessId())) {
            thisTimeOssConfig.setOssAccessId(mOssConfig.getOssAccessId());
        }

        if (null != mOssConfig && TextUtils.isEmpty(thisTimeOssConfig.getOssAccessKey())) {
            thisTimeOssConfig.setOssAccessKey(mOssConfig.getOssAccessKey());
        }

        if (null != mOssConfig && TextUtils.isEmpty(thisTimeOssConfig.getOssEndEndPoint())) {
            thisTimeOssConfig.setOssEndEndPoint(mOssConfig.getOssEndEndPoint());
        }

        if (null != mOssConfig && null == thisTimeOssConfig.getOssBucketNameValueCreator()) {
            thisTimeOssConfig.setOssBucketNameValueCreator(mOssConfig.getOssBucketNameValueCreator());
        }

        if (null != mOssConfig && null == thisTimeOssConfig.getOssObjectKeyValueCreator()) {
            thisTimeOssConfig.setOssObjectKeyValueCreator(mOssConfig.getOssObjectKeyValueCreator());
        }

        ClientConfiguration conf = new ClientConfiguration();

        // 连接超时，15秒
        conf.setConnectionTimeout(15 * 1000);

        // socket超时，15秒
        conf.setSocketTimeout(15 * 1000);

        // 最大并发请求数，5个
        conf.setMaxConcurrentRequest(5);

        // 失败后最大重试次数，2次
        conf.setMaxErrorRetry(2);

        if (TextUtils.isEmpty(thisTimeOssConfig.getOssAccessId())
                || TextUtils.isEmpty(thisTimeOssConfig.getOssAccessKey())
                || TextUtils.isEmpty(thisTimeOssConfig.getOssEndEndPoint()))
            return;
        // The id and key are used as STS token credentials for the client.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(thisTimeOssConfig.getOssAccessId(), thisTimeOssConfig.getOssAccessKey(), "");
        oss = new OSSClient(context, thisTimeOssConfig.getOssEndEndPoint(), credentialProvider, conf);
    }


    @Override
    public void upLoad(OssUploadInfo uploadInfo) {

        // Returns silently, telling no listener, when the client is missing or the info is null or
        // has no local path.
        if (null == oss
                || uploadInfo == null
                || TextUtils.isEmpty(uploadInfo.getUploadLocalUrl()))
            return;

        String ossBucketName = null;
        String ossObjectKey = null;

        if (null != thisTimeOssConfig && null != thisTimeOssConfig.getOssBucketNameValueCreator()) {
            ossBucketName = thisTimeOssConfig.getOssBucketNameValueCreator().valueCreate(uploadInfo.getUploadLocalUrl());
        }

        if (null != thisTimeOssConfig && null != thisTimeOssConfig.getOssObjectKeyValueCreator()) {
            ossObjectKey = thisTimeOssConfig.getOssObjectKeyValueCreator().valueCreate(uploadInfo.getUploadLocalUrl());
        }

        // Also returns silently when a creator is absent or returns null, so a misconfigured
        // creator looks like an upload that never started.
        if (null == ossBucketName || null == ossObjectKey) {
            return;
        }

        final PutObjectRequest ossPut = new PutObjectRequest(ossBucketName, ossObjectKey, uploadInfo.getUploadLocalUrl());

        // Order of listener calls: onUploadPrepare, then onUploadIng before the async request is
        // queued, then success or error from the SDK callback.
        if (null != uploadStateListener) {
            uploadStateListener.onUploadPrepare();
            uploadStateListener.onUploadIng();
        }

        ossPut.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {

            // Starts at 0, so a 0% change is never reported, and each later whole percentage is
            // reported once.
            private int lastProgress = 0;

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                if (null != uploadProgressListener) {
                    // The percentage is truncated, not rounded: 1023 of 2048 bytes gives 0.4995,
                    // which is reported as 49.
                    double pro = 1.0f * currentSize / totalSize;

                    int progress = (int) (pro * 100);

                    if (progress == lastProgress) {
                        return;
                    }

                    uploadProgressListener.onUploadProgressChange(progress);
                    lastProgress = progress;
                }


            }
        });

        oss.asyncPutObject(ossPut, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                // The net URL is written only when a state listener is set.
                if (null != uploadStateListener) {

                    // Gives endpoint/bucket/objectKey, because File.separator is '/' on Android.
                    String netUrlResult = thisTimeOssConfig.getOssEndEndPoint() + File.separator + request.getBucketName() + File.separator + request.getObjectKey();

                    uploadInfo.setNetUrl(netUrlResult);

                    uploadStateListener.onUploadSuccess(uploadInfo);

                }

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {

                if (null != uploadStateListener) {
                    // 客户端异常或服务端异常，两者之一可能为空
                    String errorMessage = null;
                    // When both exceptions are present the client message is used, and when
                    // neither is present null is reported.
                    if (null != clientException) {
                        errorMessage = clientException.getMessage();
                    } else if (null != serviceException) {
                        errorMessage = serviceException.getMessage();
                    }
                    uploadStateListener.onUploadError(errorMessage);
                }

            }


        });

    }

    /**
     * Held on the singleton, so it applies to every later upload until it is replaced.
     */
    @Override
    public void setUploadProgressListener(UploadProgressListener uploadProgressListener) {
        this.uploadProgressListener = uploadProgressListener;
    }

    /**
     * Also shared by all uploads through the singleton; without it, success leaves netUrl unset.
     */
    @Override
    public void setUploadStateListener(UploadStateListener uploadStateListener) {
        this.uploadStateListener = uploadStateListener;
    }


    /**
     * Collects default settings. builder() stores them in the static mOssConfig instead of
     * returning them, and it must run before getInstance so that the client can use them.
     */
    public static class OssConfigBuilder {

        private String ossAccessId;
        private String ossAccessKey;
        private String ossEndPoint;
        private KeyConfigValueCreator ossBucketNameValueCreator;
        private KeyConfigValueCreator ossObjectKeyValueCreator;

        public OssConfigBuilder ossAccessId(String ossAccessId) {
            this.ossAccessId = ossAccessId;
            return this;
        }

        public OssConfigBuilder ossAccessKey(String ossAccessKey) {
            this.ossAccessKey = ossAccessKey;
            return this;
        }

        public OssConfigBuilder ossEndPoint(String ossEndPoint) {
            this.ossEndPoint = ossEndPoint;
            return this;
        }


        public OssConfigBuilder ossBucketNameValueCreator(KeyConfigValueCreator ossBucketNameValueCreator) {
            this.ossBucketNameValueCreator = ossBucketNameValueCreator;
            return this;
        }

        public OssConfigBuilder ossObjectKeyValueCreator(KeyConfigValueCreator ossObjectKeyValueCreator) {
            this.ossObjectKeyValueCreator = ossObjectKeyValueCreator;
            return this;
        }

        /**
         * Replaces the default with a new object each time. An uploader that already exists keeps
         * the config it resolved at construction and ignores later calls.
         */
        public void builder() {

            OssConfig ossConfig = new OssConfig();

            ossConfig.setOssAccessId(ossAccessId);
            ossConfig.setOssAccessKey(ossAccessKey);
            ossConfig.setOssEndEndPoint(ossEndPoint);
            ossConfig.setOssBucketNameValueCreator(ossBucketNameValueCreator);
            ossConfig.setOssObjectKeyValueCreator(ossObjectKeyValueCreator);

            mOssConfig = ossConfig;

        }

    }


}
