/*
 * Lazily builds one Alibaba OSS client shared by the whole process and hands it out. Callers get a
 * fluent builder from newOssProvider, set the endpoint, access id and key, then call provide().
 * The first provide() builds the client from that builder's values, and every later call from any
 * builder returns that same client, so the values must be set before the first provide().
 */
package com.dravator.xinhuasdk.ossUpload.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

public class OssClientSingletonProvider {


	/**
	 * Static, so every builder shares it; volatile, so the unlocked null check in provide() sees a
	 * fully built client.
	 */
	private static volatile OSS ossSingleton;

    public static SingletonOssProvider newOssProvider(Context context) {
        return new SingletonOssProvider(context);
    }

    public static class SingletonOssProvider {
        private Context context;

        private String ossEndPoint;

        public String getOssEndPoint() {
            return ossEndPoint;
        }

        public SingletonOssProvider ossEndPoint(String ossEndPoint) {
            this.ossEndPoint = ossEndPoint;
            return this;
        }

        public String getOssAccessId() {
            return ossAccessId;
        }

        public SingletonOssProvider ossAccessId(String ossAccessId) {
            this.ossAccessId = ossAccessId;
            return this;
        }

        public String getOssAccessKey() {
            return ossAccessKey;
        }

        public SingletonOssProvider ossAccessKey(String ossAccessKey) {
            this.ossAccessKey = ossAccessKey;
            return this;
        }

        private String ossAccessId;
        private String ossAccessKey;

        public SingletonOssProvider(Context context) {
            this.context = context;
        }

        /**
         * Double-checked locking: the outer check skips the lock once the client exists, and the
         * inner one stops two racing threads from each creating a client.
         */
        public OSS provide() {
            if (OssClientSingletonProvider.ossSingleton == null) {
                synchronized (OSS.class) {
                    if (OssClientSingletonProvider.ossSingleton == null) {
                        ClientConfiguration conf = new ClientConfiguration();
                        // 15 * 1000 gives 15000 ms for both the connect and socket timeouts;
                        // failed requests are not retried.
                        conf.setConnectionTimeout(15 * 1000);
                        conf.setSocketTimeout(15 * 1000);
                        conf.setMaxConcurrentRequest(5);
                        conf.setMaxErrorRetry(0);
                        // STS credential provider with an empty security token
                        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(getOssAccessId(), getOssAccessKey(), "");

                        // Built here, under the lock, so provide() returns it on this first call.
                        ossSingleton = new OSSClient(context, getOssEndPoint(), credentialProvider, conf);
                    }
                }
            }

            return ossSingleton;
        }
    }
}
