/*
 * Keeps one process-wide OssConfig in a static field, replaced whenever Builder.builder is called.
 * A caller chains Builder setters and ends with builder(), which copies the collected values into
 * a new OssConfig and publishes it. Until builder() has run, getGlobalOssConfig returns null.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

public class OssConfigGlobalSetting {

    /**
     * Not volatile or synchronized; reads and writes are plain static field access.
     */
    private static OssConfig mOssConfigGlobal;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Returns the same object each time until builder() replaces it; a reference taken earlier
     * keeps the older config.
     */
    public static OssConfig getGlobalOssConfig() {
        return mOssConfigGlobal;
    }

    public static class Builder {
        private String ossAccessId;
        private String ossAccessKey;
        private String ossEndPoint;
        private KeyConfigValueCreator ossBucketNameValueCreator;
        private KeyConfigValueCreator ossObjectKeyValueCreator;

        private String ossSTSAccessUrl;
        private OssSTSAuthDecoder ossSTSAuthDecoder;
        private OssSTSAuthRequest ossSTSAuthRequest;

        public Builder ossAccessId(String ossAccessId) {
            this.ossAccessId = ossAccessId;
            return this;
        }

        public Builder ossAccessKey(String ossAccessKey) {
            this.ossAccessKey = ossAccessKey;
            return this;
        }

        public Builder ossEndPoint(String ossEndPoint) {
            this.ossEndPoint = ossEndPoint;
            return this;
        }

        public Builder ossBucketNameValueCreator(KeyConfigValueCreator ossBucketNameValueCreator) {
            this.ossBucketNameValueCreator = ossBucketNameValueCreator;
            return this;
        }

        public Builder ossObjectKeyValueCreator(KeyConfigValueCreator ossObjectKeyValueCreator) {
            this.ossObjectKeyValueCreator = ossObjectKeyValueCreator;
            return this;
        }

        public Builder ossSTSAccessUrl(String ossSTSAccessUrl) {
            this.ossSTSAccessUrl = ossSTSAccessUrl;
            return this;
        }

        public Builder ossSTSAuthDecoder(OssSTSAuthDecoder ossSTSAuthDecoder) {
            this.ossSTSAuthDecoder = ossSTSAuthDecoder;
            return this;
        }

        public Builder ossSTSAuthRequest(OssSTSAuthRequest ossSTSAuthRequest) {
            this.ossSTSAuthRequest = ossSTSAuthRequest;
            return this;
        }

        /**
         * Builds a new object rather than changing the published one, so each call fully replaces
         * the earlier config. The endpoint value creator is never set and stays null. The Builder
         * keeps its values, so it can be changed and called again.
         */
        public void builder() {
            OssConfig ossConfig = new OssConfig();
            ossConfig.setOssAccessId(ossAccessId);
            ossConfig.setOssAccessKey(ossAccessKey);
            ossConfig.setOssEndEndPoint(ossEndPoint);
            ossConfig.setOssBucketNameValueCreator(ossBucketNameValueCreator);
            ossConfig.setOssObjectKeyValueCreator(ossObjectKeyValueCreator);

            ossConfig.setOssSTSAccessUrl(ossSTSAccessUrl);
            ossConfig.setOssSTSAuthDecoder(ossSTSAuthDecoder);
            ossConfig.setOssSTSAuthRequest(ossSTSAuthRequest);

            mOssConfigGlobal = ossConfig;
        }
    }

}
