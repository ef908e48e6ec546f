/*
 * Integer codes 1 to 4 for load priority, rising from PRIORITY_LOW to PRIORITY_IMMEDIATE in the
 * same order as their values.
 */
package com.dravator.xinhuasdk.imageloader.config;

/**
 * 注释：加载优先级
 */

public interface PriorityMode {
    //Glide执行的优先级
    //LOW->管理线程最低级别，预加载的线程使用此模式。线程拉取顺序是按照调用顺序进行。
    //NORMAL->OkHttp线程执行的优先级。线程拉取顺序是按照调用顺序进行。
    //HIGH->管理线程的优先级仅比IMMEDIATE的低。线程拉取顺序是按照调用顺序进行的
    //IMMEDIATE->管理线程的执行优先级最大。线程拉取顺序是按照调用顺序进行
    int PRIORITY_LOW = 1;

    int PRIORITY_NORMAL = 2;

    int PRIORITY_HIGH = 3;

    int PRIORITY_IMMEDIATE = 4;

}
