/*
 * Builds Alibaba Cloud OSS clients and caches them in a static map keyed by endpoint string.
 * SingletonOssProvider collects context, endpoint, access id and key through chained setters.
 * provide() checks that all three strings are non-empty, then returns the cached client for that
 * endpoint or creates, stores and returns a new one.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

import java.util.concurrent.ConcurrentHashMap;

public class OssClientProvider {

    /**
     * Static, so the cache is shared by every provider in the process and lasts for its lifetime.
     */
    private static ConcurrentHashMap<String,OSSClient> ossClientMap = new ConcurrentHashMap<>();

    public static SingletonOssProvider newOssProvider(Context context) {
        return new SingletonOssProvider(context);
    }

    /**
     * A fresh instance is created per newOssProvider call; only the static client map is shared
     * between instances.
     */
    public static class SingletonOssProvider {
        private Context context;

        public String getOssEndPoint() {
            return ossEndPoint;
        }

        public SingletonOssProvider ossEndPoint(String ossEndPoint) {
            this.ossEndPoint = ossEndPoint;
            return this;
        }

        //endPoint
        private String ossEndPoint;

        private String ossAccessId;
        private String ossAccessKey;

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

        public SingletonOssProvider(Context context) {
            this.context = context;
        }

        /**
         * Because the lookup uses only the endpoint, a later call with the same endpoint but
         * different id or key gets the client that was built with the first call's credentials.
         */
        public OSS provide() {
            if(ossClientMap == null){
                ossClientMap = new ConcurrentHashMap<>();
            }
            // Null or "" in any of the three values throws IllegalArgumentException before any
            // cache lookup.
            if (TextUtils.isEmpty(ossAccessId) || TextUtils.isEmpty(ossAccessKey)||TextUtils.isEmpty(ossEndPoint)) {
                throw new IllegalArgumentException("ossAccessId or ossAccessKey or ossEndPoint is null!");
            }
            OSSClient ossClient = null;
            if (ossClientMap.containsKey(ossEndPoint)) {
                ossClient = ossClientMap.get(ossEndPoint);
            } else {
                ClientConfiguration conf = new ClientConfiguration();
                //设置连接超时 15s
                conf.setConnectionTimeout(15 * 1000);
                //设置socket超时 15s
                conf.setSocketTimeout(15 * 1000);
                //设置访问最大并发请求数 5个
                conf.setMaxConcurrentRequest(5);
                //设置自动重试次数0次
                conf.setMaxErrorRetry(0);
                //STS 凭证,Security Token 传空
                OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(getOssAccessId(), getOssAccessKey(), "");
                // The client keeps the context of whichever provider created it, and later
                // providers for the same endpoint reuse that client.
                ossClient = new OSSClient(this.context, getOssEndPoint(), credentialProvider, conf);

                ossClientMap.put(ossEndPoint,ossClient);
            }
            return ossClient;
        }
    }
}
