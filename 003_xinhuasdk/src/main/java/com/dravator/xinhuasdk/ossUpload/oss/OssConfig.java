/*
 * Plain holder for one upload configuration: access id, access key, an endpoint string, and three
 * KeyConfigValueCreator instances for the endpoint, bucket name and object key. It is filled by
 * OssUploadManager's constructor or OssConfigGlobalSetting.Builder.builder() and read by whatever
 * consumes the config. Nothing is validated, and every field stays null until its setter runs.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

public class OssConfig {
    private String ossAccessId;
    private String ossAccessKey;

    /**
     * Holds the literal endpoint string; the separate endpoint value creator below is stored
     * alongside it.
     */
    private String ossEndEndPoint;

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

    /**
     * The creators are stored as given and never invoked here.
     */
    private KeyConfigValueCreator ossBucketNameValueCreator;

    public KeyConfigValueCreator getOssBucketNameValueCreator() {
        return ossBucketNameValueCreator;
    }

    public void setOssBucketNameValueCreator(KeyConfigValueCreator ossBucketNameValueCreator) {
        this.ossBucketNameValueCreator = ossBucketNameValueCreator;
    }

    private KeyConfigValueCreator ossObjectKeyValueCreator;

    public KeyConfigValueCreator getOssObjectKeyValueCreator() {
        return ossObjectKeyValueCreator;
    }

    public void setOssObjectKeyValueCreator(KeyConfigValueCreator ossObjectKeyValueCreator) {
        this.ossObjectKeyValueCreator = ossObjectKeyValueCreator;
    }

    private KeyConfigValueCreator ossEndPointValueCreator;

    public KeyConfigValueCreator getOssEndPointValueCreator() {
        return ossEndPointValueCreator;
    }

    public void setOssEndPointValueCreator(KeyConfigValueCreator ossEndPointValueCreator) {
        this.ossEndPointValueCreator = ossEndPointValueCreator;
    }
}
