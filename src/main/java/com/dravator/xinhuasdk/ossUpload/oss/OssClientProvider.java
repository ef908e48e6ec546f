/*
 * Builds and caches Alibaba OSS clients, one per endpoint, shared by every provider instance
 * through a static map. A caller fills a SingletonOssProvider with fluent setters, then calls
 * provide, which returns the cached client for that endpoint or creates one. Credentials come from
 * either a static id and key pair or an STS access URL, with the URL taking precedence. Settings
 * only matter the first time an endpoint is seen.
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
     * Keyed by endpoint string alone, so a later provider with the same endpoint but other
     * credentials gets the first client built.
     */
    private static ConcurrentHashMap<String, OSSClient> ossClientMap = new ConcurrentHashMap<>();

    /**
     * Returns a fresh, empty provider; the endpoint must be set before provide.
     */
    public static SingletonOssProvider newOssProvider(Context context) {
        return new SingletonOssProvider(context);
    }

    public static class SingletonOssProvider {

        private Context context;

        private String ossEndPoint;
        private String ossAccessId;
        private String ossAccessKey;
        private String ossSTSAccessUrl;
        private OssSTSAuthDecoder ossSTSAuthDecoder;
        private OssSTSAuthRequest ossSTSAuthRequest;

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

        public String getOssSTSAccessUrl() {
            return ossSTSAccessUrl;
        }

        public SingletonOssProvider ossSTSAccessUrl(String ossSTSAccessUrl) {
            this.ossSTSAccessUrl = ossSTSAccessUrl;
            return this;
        }

        public OssSTSAuthDecoder getOssSTSAuthDecoder() {
            return ossSTSAuthDecoder;
        }

        public SingletonOssProvider ossSTSAuthDecoder(OssSTSAuthDecoder ossSTSAuthDecoder) {
            this.ossSTSAuthDecoder = ossSTSAuthDecoder;
            return this;
        }

        public OssSTSAuthRequest getOssSTSAuthRequest() {
            return ossSTSAuthRequest;
        }

        public SingletonOssProvider ossSTSAuthRequest(OssSTSAuthRequest ossSTSAuthRequest) {
            this.ossSTSAuthRequest = ossSTSAuthRequest;
            return this;
        }

        /**
         * Throws IllegalArgumentException for an empty endpoint, or, when no STS URL is set and no
         * client is cached for the endpoint, for an empty id or key.
         */
        public OSS provide() {
            if (ossClientMap == null) {
                ossClientMap = new ConcurrentHashMap<>();
            }
            if (TextUtils.isEmpty(getOssEndPoint())) {
                throw new IllegalArgumentException("ossEndPoint is null!");
            }
            OSSClient ossClient;
            if (ossClientMap.containsKey(getOssEndPoint())) {
                ossClient = ossClientMap.get(getOssEndPoint());
            } else {
                OSSCredentialProvider credentialProvider;
                // A non-empty STS URL selects OssSTSAuthCredentialsProvider with the decoder and
                // request, which may be null. Otherwise the id and key are passed as a static
                // token pair with an empty security token.
                if (TextUtils.isEmpty(getOssSTSAccessUrl())) {
                    if (TextUtils.isEmpty(getOssAccessId()) || TextUtils.isEmpty(getOssAccessKey())) {
                        throw new IllegalArgumentException("ossAccessId or ossAccessKey is null!");
                    }
                    credentialProvider = new OSSStsTokenCredentialProvider(getOssAccessId(), getOssAccessKey(), "");
                } else {
                    credentialProvider = new OssSTSAuthCredentialsProvider(getOssSTSAccessUrl(), getOssSTSAuthDecoder(), getOssSTSAuthRequest());
                }
                // The context from construction goes into the client, which stays in the static
                // map after this provider is gone.
                ossClient = new OSSClient(context, getOssEndPoint(), credentialProvider, getOssClientConfig());
                ossClientMap.put(getOssEndPoint(), ossClient);
            }
            return ossClient;
        }

        /**
         * A new configuration is built only when a client is created, so cached clients keep the
         * settings they were built with.
         */
        ClientConfiguration getOssClientConfig() {
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒。
            conf.setSocketTimeout(15 * 1000); // socket超时，15秒。
            conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个。
            conf.setMaxErrorRetry(0); // 失败后不重试。

            return conf;
        }
    }

}
