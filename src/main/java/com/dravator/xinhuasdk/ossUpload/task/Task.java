/*
 * Defines a job that callers run with execute, pause and resume. It reports a state code, a 0–100
 * progress value, a source url, a result url, an id and an OssResult. The state codes are
 * consecutive offsets from the ready value: 0 ready, 1 running, 2 complete, 3 fail and 4 pause.
 */
package com.dravator.xinhuasdk.ossUpload.task;

import com.dravator.xinhuasdk.ossUpload.oss.OssResult;

public interface Task {
    //准备状态
    public static final int TASK_STATE_READY =0x000;
    //执行状态
    public static final int TASK_STATE_RUNNING =TASK_STATE_READY+0x001;
    //执行成功
    public static final int TASK_STATE_COMPLETE =TASK_STATE_READY+0x002;
    //执行失败
    public static final int TASK_STATE_FAIL =TASK_STATE_READY+0x003;
    //暂停
    public static final int TASK_STATE_PAUSE =TASK_STATE_READY+0x004;


    /**
     * 运行任务
     * */
    void execute();

    /**
     * 暂停任务
     * */
    void pause();

    /**
     * 从暂停恢复
     * */
    void resume();

    /**
     * 得到当前任务状态
     * */
    int getCurrentTaskState();


    /**
     * Sets the state code directly. The value given should be one of the TASK_STATE_ constants
     * above.
     */
    void setCurrentTaskState(int state);

    /**
     * 任务执行进度，0~100
     * */
    int getTaskProgressPercentage();

    /**
     * 设置任务执行进度（供内部使用，不建议外部调用）
     * */
    void setTaskProgressPercentage(int progressPercentage);
    
    /**
     * 设置TaskListener
     * */
    void setTaskListener(TaskListener taskListener);

    /**
     * 设置任务额外信息
     * */
    void setTaskExtraInfo(TaskExtraInfo extraInfo);

    /**
     * 获得任务额外信息
     * */
    TaskExtraInfo getTaskExtraInfo();

    /**
     * 获取任务url
     */
    String getTaskUrl();

    /**
     * 设置任务url
     */
    void setTaskUrl(String url);

    /**
     * 获取任务结果url
     */
    String getTaskResultUrl();

    /**
     * 获取任务id
     */
    String getTaskId();

    /**
     * 设置任务id
     */
    void setTaskId(String taskId);

    /**
     * 是否可以恢复（转到暂停状态后是否可以恢复到开始状态）
     * */
    boolean isResumable();


    /**
     * 设置是否可以恢复
     * */
    void setResumable(boolean resumable);

    /**
     * Returns the outcome object of the task's run, kept beside the plain result url that
     * getTaskResultUrl returns.
     */
    OssResult getTaskResult();

}
