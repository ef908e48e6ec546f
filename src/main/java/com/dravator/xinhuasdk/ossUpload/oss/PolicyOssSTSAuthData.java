/*
 * Carries one set of STS credentials (key id, secret, security token and expiration) as plain
 * strings. The constructor stores them as given, and the getters from OssSTSAuthData return them
 * unchanged. The setters let a holder replace any single value later.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

public class PolicyOssSTSAuthData implements OssSTSAuthData {
    private String AccessKeyId;
    private String AccessKeySecret;
    private String SecurityToken;
    private String Expiration;

    /**
     * No values are checked, so a null or empty argument is stored as it is and returned as it is.
     */
    public PolicyOssSTSAuthData(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
        AccessKeyId = accessKeyId;
        AccessKeySecret = accessKeySecret;
        SecurityToken = securityToken;
        Expiration = expiration;
    }

    @Override
    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String AccessKeyId) {
        this.AccessKeyId = AccessKeyId;
    }

    @Override
    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String AccessKeySecret) {
        this.AccessKeySecret = AccessKeySecret;
    }

    @Override
    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String SecurityToken) {
        this.SecurityToken = SecurityToken;
    }

    @Override
    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String Expiration) {
        this.Expiration = Expiration;
    }
}
