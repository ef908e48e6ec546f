package com.dravator.xinhuasdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dravator.xinhuasdk";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String BUGLY_APPID = "YOUR_BUGLY_APPID";
    public static final String DINGDING_APPKEY = "YOUR_DINGDING_APPKEY";
    public static final String FACEBOOK_APPKEY = "YOUR_FACEBOOK_APPKEY";
    public static final String FACEBOOK_APPSECRET = "YOUR_FACEBOOK_APPSECRET";
    public static final String QQ_APPID = "YOUR_QQ_APPID";
    public static final String QQ_APPKEY = "YOUR_QQ_APPKEY";
    public static final String TWITTER_APPKEY = "YOUR_TWITTER_APPKEY";
    public static final String TWITTER_APPSECRET = "YOUR_TWITTER_APPSECRET";
    public static final String WEIBO_APPKEY = "YOUR_WEIBO_APPKEY";
    public static final String WEIBO_APPSECRET = "YOUR_WEIBO_APPSECRET";
    public static final String WEIBO_CALLBACK = "https://sns.whalecloud.com/sina2/callback";
    public static final String WEIXIN_APPID = "YOUR_WEIXIN_APPID";
    public static final String WEIXIN_APPSECRET = "YOUR_WEIXIN_APPSECRET";
}
