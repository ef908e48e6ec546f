/*
 * Lets a caller supply a base HttpUrl on demand through url().
 */
package com.dravator.xinhuasdk.http;

import okhttp3.HttpUrl;

/**
 * 局部动态切换baseurl
 */
public interface BaseUrl {
    HttpUrl url();
}
