/*
 * Supplies service instances of a requested interface type from three sources: network, cache and
 * mock. It also clears every cache and exposes the Context.
 */
package com.dravator.xinhuasdk.integration;

import android.content.Context;

/**
 * 注释：数据仓库管理，提供网络服务、缓存服务和模拟服务的获取
 */

public interface IRepositoryManager {

    <T> T obtainRetrofitService(Class<T> service);

    <T> T obtainCacheService(Class<T> cache);

    <T> T obtainMockService(Class<T> mock);

    void clearAllCache();

    Context getContext();
}
