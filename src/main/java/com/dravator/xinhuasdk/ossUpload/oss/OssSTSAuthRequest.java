/*
 * Supplies the HTTP method, extra headers, JSON-serialized body and query parameters for STS token
 * fetches; query parameters apply only to GET.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

import java.util.HashMap;

public interface OssSTSAuthRequest {
    String GET = "GET";
    String POST = "POST";
    /**
     * 请求OSS安全令牌所用的HTTP方法
     * @return
     */
    String method();

    /**
     * 额外请求头
     * @return
     */
    HashMap<String, String> headers();

    /**
     * 请求的参数
     * @return
     */
    Object body();

    /**
     * 请求的参数
     * @return
     */
    HashMap<String, String> queryMap();


}
