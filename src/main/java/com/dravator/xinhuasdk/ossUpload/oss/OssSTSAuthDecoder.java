/*
 * Turns raw STS server response text into OssSTSAuthData; returning null makes the token fetch
 * fail.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

public interface OssSTSAuthDecoder {
    OssSTSAuthData decode(String sourceData);
}
