package com.dravator.xinhuasdk.ossUpload.task;

/**
 * 任务额外信息的基类
 * */
public abstract class TaskExtraInfo {

}
