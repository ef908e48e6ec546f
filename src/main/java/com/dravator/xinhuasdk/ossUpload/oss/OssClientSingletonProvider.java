/*
 * Creates one OSS client for the whole process with fixed network settings. The nested builder
 * collects endpoint, access id and key, and provide() builds the client on the first call using
 * double-checked locking on a volatile static field. Every later call, from any builder, returns
 * that same client and ignores the builder's own values.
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
     * Volatile, so a thread that sees a non-null value in the unlocked check also sees a fully
     * constructed client.
     */
    private static volatile OSS ossSingleton;

    /**
     * Each call returns a fresh builder, but all builders share the single static client.
     */
    public static SingletonOssProvider newOssProvider(Context context){
        return new SingletonOssProvider(context);
    }

    public static class SingletonOssProvider {

        private String ossEndPoint;

        private String ossAccessId;

        private String ossAccessKey;

        private Context context;

        public SingletonOssProvider(Context context) {
            this.context = context;
        }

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

        public OSS provide(){
            if(ossSingleton == null){
                // Locks on the OSS class object. The second null check stops two threads that both
                // passed the first check from each building a client.
                synchronized (OSS.class){
                    if(ossSingleton == null) {
                        ClientConfiguration conf = new ClientConfiguration();
                        // 15 * 1000 ms is 15 seconds, used for both the connect and socket
                        // timeouts. At most 5 requests run at once, and failed requests are not
                        // retried.
                        conf.setConnectionTimeout(15 * 1000);
                        conf.setSocketTimeout(15 * 1000);
                        conf.setMaxConcurrentRequest(5);
                        conf.setMaxErrorRetry(0);
                        // The id and key are wrapped as STS token credentials.
                        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(getOssAccessId(), getOssAccessKey(), "");
                        ossSingleton = new OSSClient(context, getOssEndPoint(),
                                credentialProvider, conf);
                    }
                }
            }
            return ossSingleton;
        }
    }
}
