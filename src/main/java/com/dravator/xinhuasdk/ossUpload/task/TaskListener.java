/*
 * Callbacks a Task uses to report state moves (with the old and new codes), progress, success,
 * failure and pause. Listeners are Serializable.
 */
package com.dravator.xinhuasdk.ossUpload.task;

import java.io.Serializable;

public interface TaskListener extends Serializable {

    /**
     * 任务状态的改变
     */
    void onTaskStateChange(Task task,int oldState,int newState);

    /**
     * 任务成功
     * */
    void onTaskSuccess(Task task);

    /**
     * 任务进度改变
     * */
    void onTaskProgress(Task task);

    /**
     * 任务失败
     * */
    void onTaskError(Task task);

    /**
     * 任务暂停
     * */
    void onTaskPause(Task task);

}
