/*
 * Stand-in for the UMeng share SDK (com.umeng.socialize), a share service that is not rebuilt
 * here: only the members this library calls.
 */
package com.umeng.socialize.bean;

/**
 * The platforms a share can go to.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE
}
