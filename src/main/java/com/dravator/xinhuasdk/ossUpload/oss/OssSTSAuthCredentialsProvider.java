/*
 * Fetches temporary STS credentials for the OSS client by calling a configurable auth server
 * through OkHttp each time the SDK asks for a token. The optional OssSTSAuthRequest shapes the
 * HTTP call: method, headers, JSON body and query parameters. The optional OssSTSAuthDecoder turns
 * the response text into OssSTSAuthData; without a decoder, Gson maps the text to
 * PolicyOssSTSAuthData. The setters can swap the URL, request or decoder between token fetches.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Set;

import javax.annotation.Nullable;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OssSTSAuthCredentialsProvider extends OSSAuthCredentialsProvider {
    private String mAuthServerUrl;
    private OssSTSAuthDecoder mDecoder;
    private OssSTSAuthRequest mRequest;

    /**
     * 构造函数
     *
     * @param authServerUrl
     */
    public OssSTSAuthCredentialsProvider(String authServerUrl) {
        this(authServerUrl, null);
    }

    /**
     * 构造函数
     *
     * @param authServerUrl
     * @param decoder
     */
    public OssSTSAuthCredentialsProvider(String authServerUrl, @Nullable OssSTSAuthDecoder decoder) {
        this(authServerUrl,decoder,null);
    }

    /**
     * 构造函数
     * @param authServerUrl
     * @param decoder
     * @param request
     */
    public OssSTSAuthCredentialsProvider(String authServerUrl, @Nullable OssSTSAuthDecoder decoder,@Nullable OssSTSAuthRequest request) {
        super("");
        mAuthServerUrl = authServerUrl;
        mDecoder = decoder;
        mRequest = request;
    }

    public void setAuthServerUrl(String authServerUrl) {
        this.mAuthServerUrl = authServerUrl;
    }

    public void setRequest(OssSTSAuthRequest request) {
        this.mRequest = request;
    }

    public void setDecoder(OssSTSAuthDecoder decoder) {
        this.mDecoder = decoder;
    }

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        try {
            // Without a request object, the call is a plain GET with no headers, body or extra
            // query parameters.
            String method = OssSTSAuthRequest.GET;
            if(null!=mRequest){
                method = mRequest.method();
            }
            HttpUrl.Builder httpUrlBuilder = HttpUrl.parse(mAuthServerUrl).newBuilder();
            // Query parameters are added only when the method equals "GET" exactly; for POST, the
            // map is ignored.
            if(null!=mRequest&&TextUtils.equals(method, OssSTSAuthRequest.GET)&&null!=mRequest.queryMap()){
                HashMap<String, String> queryMap = mRequest.queryMap();
                if(!queryMap.isEmpty()){
                    Set<String> keyStrings = queryMap.keySet();
                    for (String key : keyStrings) {
                        String s = queryMap.get(key);
                        httpUrlBuilder.addQueryParameter(key,s);
                    }
                }
            }
            HttpUrl httpUrl = httpUrlBuilder.build();
            Request.Builder rawRequestBuilder = new Request.Builder();
            if(null!=mRequest&&null!=mRequest.headers()&&!mRequest.headers().isEmpty()){
                rawRequestBuilder.headers(Headers.of(mRequest.headers()));
            }
            RequestBody requestBody = null;
            // Any non-null body is serialized to JSON for any method. OkHttp rejects a body on GET
            // and requires one on POST, so body() must return null for GET and non-null for POST.
            if(null!=mRequest&&null!=mRequest.body()){
                Object body = mRequest.body();
                String bodyJsonStr = new Gson().toJson(body);
                 requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyJsonStr);
            }
            rawRequestBuilder.method(method,requestBody);
            rawRequestBuilder.url(httpUrl);
            Request rawRequest = rawRequestBuilder.build();
            OkHttpClient httpClient = new OkHttpClient();
            Response response = httpClient.newCall(rawRequest).execute();
            String jsonStr = null;
            if(null!=response.body()){
                jsonStr = response.body().string();
            }
            OssSTSAuthData authData = null;
            if (null == mDecoder) {
                // Gson returns null for null input, which leads to the exception below.
                authData = new Gson().fromJson(jsonStr, PolicyOssSTSAuthData.class);
            } else {
                authData = mDecoder.decode(jsonStr);
            }
            if(null==authData){
                // This exception is caught by the catch below and wrapped in a second
                // ClientException.
                throw new ClientException("OSS安全令牌数据解析错误");
            }
            String accessKeyId = authData.getAccessKeyId();
            String securityToken =authData.getSecurityToken();
            String accessKeySecret =authData.getAccessKeySecret();
            String expiration = authData.getExpiration();
            // The constructor takes id, secret, token and expiration, which is a different order
            // from the local variables above.
            OSSFederationToken token = new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
            return token;
        } catch (Exception e) {
            throw new ClientException(e);
        }
    }
}
