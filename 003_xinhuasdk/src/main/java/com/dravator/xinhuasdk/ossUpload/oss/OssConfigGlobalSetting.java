/*
 * Keeps one process-wide OssConfig in a static field. Builder collects the id, key, endpoint and
 * the bucket and object key creators, and builder() publishes a new config that getGlobalOssConfig
 * then returns. The global config must be built before it is read, because reads return whatever
 * was published last.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

//使用全局, 要通过 Application注册,在全局初始化

public class OssConfigGlobalSetting {

    /**
     * Null until Builder.builder() runs for the first time.
     */
    private static OssConfig mOssConfigGlobal;
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Returns null if no Builder has published a config yet.
     */
    public static OssConfig getGlobalOssConfig(){
        return mOssConfigGlobal;
    }

    public static class Builder {
        private String ossAccessId;
        private String ossAccessKey;
        private String ossEndPoint;

        public Builder() {
        }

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


        private KeyConfigValueCreator ossBucketNameValueCreator;

        public Builder ossBucketNameValueCreator(KeyConfigValueCreator ossBucketNameValueCreator) {
            this.ossBucketNameValueCreator = ossBucketNameValueCreator;
            return this;
        }

        private KeyConfigValueCreator ossObjectKeyValueCreator;

        public Builder ossObjectKeyValueCreator(KeyConfigValueCreator ossObjectKeyValueCreator) {
            this.ossObjectKeyValueCreator = ossObjectKeyValueCreator;
            return this;
        }

        /**
         * Returns nothing; each call replaces the global config with a new object built from the
         * current values. The endpoint value creator is never set on it and stays null.
         */
        public void builder(){
            OssConfig ossConfig = new OssConfig();
            ossConfig.setOssAccessId(ossAccessId);
            ossConfig.setOssAccessKey(ossAccessKey);
            ossConfig.setOssEndEndPoint(ossEndPoint);
            ossConfig.setOssBucketNameValueCreator(ossBucketNameValueCreator);
            ossConfig.setOssObjectKeyValueCreator(ossObjectKeyValueCreator);
            mOssConfigGlobal = ossConfig;
        }
    }
}
