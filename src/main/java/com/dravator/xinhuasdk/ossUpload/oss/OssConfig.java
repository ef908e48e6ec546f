/*
 * Holds one upload configuration as plain properties: a static access id and key, an endpoint,
 * three KeyConfigValueCreator values, and STS settings made of an access URL, decoder and request.
 * OssConfigGlobalSetting.Builder fills one and publishes it as the global config, and
 * OssFileUploadTask hands one to its uploaders. No setter checks its input, so any field may be
 * null.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

public class OssConfig {

    private String ossAccessId;
    private String ossAccessKey;
    /**
     * The getter and setter keep the doubled name; OssConfigGlobalSetting.Builder writes its
     * ossEndPoint value here.
     */
    private String ossEndEndPoint;
    private KeyConfigValueCreator ossBucketNameValueCreator;
    private KeyConfigValueCreator ossObjectKeyValueCreator;
    /**
     * OssConfigGlobalSetting.Builder has no setter for this field, so a config built there leaves
     * it null unless set directly.
     */
    private KeyConfigValueCreator ossEndPointValueCreator;

    /**
     * These three fields match the STS inputs of OssClientProvider.SingletonOssProvider, where a
     * non-empty URL is used instead of the id and key pair.
     */
    private String ossSTSAccessUrl;
    private OssSTSAuthDecoder ossSTSAuthDecoder;
    private OssSTSAuthRequest ossSTSAuthRequest;


    public String getOssAccessId() {
        return ossAccessId;
    }

    public void setOssAccessId(String ossAccessId) {
        this.ossAccessId = ossAccessId;
    }

    public String getOssAccessKey() {
        return ossAccessKey;
    }

    public void setOssAccessKey(String ossAccessKey) {
        this.ossAccessKey = ossAccessKey;
    }

    public String getOssEndEndPoint() {
        return ossEndEndPoint;
    }

    public void setOssEndEndPoint(String ossEndEndPoint) {
        this.ossEndEndPoint = ossEndEndPoint;
    }

    public KeyConfigValueCreator getOssBucketNameValueCreator() {
        return ossBucketNameValueCreator;
    }

    public void setOssBucketNameValueCreator(KeyConfigValueCreator ossBucketNameValueCreator) {
        this.ossBucketNameValueCreator = ossBucketNameValueCreator;
    }

    public KeyConfigValueCreator getOssObjectKeyValueCreator() {
        return ossObjectKeyValueCreator;
    }

    public void setOssObjectKeyValueCreator(KeyConfigValueCreator ossObjectKeyValueCreator) {
        this.ossObjectKeyValueCreator = ossObjectKeyValueCreator;
    }

    public KeyConfigValueCreator getOssEndPointValueCreator() {
        return ossEndPointValueCreator;
    }

    public void setOssEndPointValueCreator(KeyConfigValueCreator ossEndPointValueCreator) {
        this.ossEndPointValueCreator = ossEndPointValueCreator;
    }

    public String getOssSTSAccessUrl() {
        return ossSTSAccessUrl;
    }

    public void setOssSTSAccessUrl(String ossSTSAccessUrl) {
        this.ossSTSAccessUrl = ossSTSAccessUrl;
    }

    public OssSTSAuthDecoder getOssSTSAuthDecoder() {
        return ossSTSAuthDecoder;
    }

    public void setOssSTSAuthDecoder(OssSTSAuthDecoder ossSTSAuthDecoder) {
        this.ossSTSAuthDecoder = ossSTSAuthDecoder;
    }

    public OssSTSAuthRequest getOssSTSAuthRequest() {
        return ossSTSAuthRequest;
    }

    public void setOssSTSAuthRequest(OssSTSAuthRequest ossSTSAuthRequest) {
        this.ossSTSAuthRequest = ossSTSAuthRequest;
    }
}
