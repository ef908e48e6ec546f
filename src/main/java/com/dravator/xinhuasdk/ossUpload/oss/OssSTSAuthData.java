/*
 * Holds the four STS credential values that become an OSS federation token.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

public interface OssSTSAuthData {

    String getAccessKeyId();

    String getAccessKeySecret();

    String getSecurityToken();

    String getExpiration();
}
