/*
 * Holds the settings for an OSS uploader: access id, access key and endpoint, plus two creators
 * that compute the bucket name and object key from each file's local path. OssUploader fills this
 * object's blank fields from its default config, so a partly set instance is valid input.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

public class OssConfig {

    private String ossAccessId;
    private String ossAccessKey;
    private String ossEndEndPoint;
    /**
     * Called once per upload with the local path; a null result makes that upload stop before any
     * request is built.
     */
    private KeyConfigValueCreator ossBucketNameValueCreator;
    private KeyConfigValueCreator ossObjectKeyValueCreator;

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
}
