/*
 * Adapts an Uploader to the Task contract. execute gets the uploader and the upload info from
 * subclasses, installs listeners that turn upload events into task states and TaskListener calls,
 * then starts the upload. onTaskStateChange is called only when the stored state really changes,
 * and always before the new code is stored. pause and resume act only on resumable tasks, and an
 * upload error that arrives while paused is handled as a pause.
 */
package com.dravator.xinhuasdk.ossUpload.task;

import com.dravator.xinhuasdk.ossUpload.oss.OssResult;
import com.dravator.xinhuasdk.ossUpload.upload.UploadInfo;
import com.dravator.xinhuasdk.ossUpload.upload.UploadStateListener;
import com.dravator.xinhuasdk.ossUpload.upload.Uploader;

public abstract class UploadTask<T extends UploadInfo> implements Task {
    //上传器
    protected Uploader mUploader;
    //上传信息
    protected T mUploadInfo;
    //关于Task的一些额外信息
    protected TaskExtraInfo mTaskExtraInfo;
    //监听器
    protected TaskListener taskListener;
    //任务状态
    protected int mTaskState = TASK_STATE_READY;
    //任务进度
    protected int mTaskProgress = 0;
    //上传路径
    protected String taskUrl;
    //任务结果
    protected String taskResultUrl;

    String taskId;

    /**
     * Defaults to false, so pause and resume do nothing until setResumable(true) is called.
     */
    private boolean resumable;

    protected OssResult ossResult;

    @Override
    public void execute() {
        // The providers are asked only while the field is still null, so later runs reuse the same
        // uploader and info.
        if (mUploader == null)
            mUploader = provideUploader();

        if (mUploadInfo == null)
            mUploadInfo = provideUploadInfo();

        // If either provider returns null, the task does nothing and its state is left unchanged.
        if (mUploader == null || mUploadInfo == null)
            return;

        mUploader.setUploadProgressListener(progress -> {
            setTaskProgressPercentage(progress);
            if (taskListener != null) {
                taskListener.onTaskProgress(UploadTask.this);
            }
        });

        mUploader.setUploadStateListener(new UploadStateListener() {

            @Override
            public void onUploadPrepare() {

                if (taskListener != null && mTaskState != TASK_STATE_READY) {
                    taskListener.onTaskStateChange(UploadTask.this, mTaskState, TASK_STATE_READY);
                }
                mTaskState = TASK_STATE_READY;
            }

            @Override
            public void onUploadIng() {
                if (taskListener != null && mTaskState != TASK_STATE_RUNNING) {
                    taskListener.onTaskStateChange(UploadTask.this, mTaskState, TASK_STATE_RUNNING);
                }
                mTaskState = TASK_STATE_RUNNING;
            }

            @Override
            public void onUploadSuccess(OssResult ossSuccessResult) {
                // The result is stored before any listener fires, so getTaskResult can be read
                // inside the callbacks.
                setOssResult(ossSuccessResult);
                if (taskListener != null && mTaskState != TASK_STATE_COMPLETE) {
                    taskListener.onTaskStateChange(UploadTask.this, mTaskState, TASK_STATE_COMPLETE);
                }
                mTaskState = TASK_STATE_COMPLETE;

                // taskResultUrl is set only on success, so getTaskResultUrl returns null until
                // then.
                taskResultUrl = ossResult.getCompleteResultUrl();
                if (taskListener != null) {
                    taskListener.onTaskSuccess(UploadTask.this);
                }
            }

            @Override
            public void onUploadError(OssResult ossErrorResult) {
                setOssResult(ossErrorResult);
                //--------------PAUSE STATE-----------
                if (mTaskState == TASK_STATE_PAUSE) {
                    // An error that arrives after pause() has set PAUSE is reported as a pause,
                    // and onTaskError is not called.
                    onUploadPause(ossErrorResult);
                } else {
                    if (taskListener != null && mTaskState != TASK_STATE_FAIL) {
                        taskListener.onTaskStateChange(UploadTask.this, mTaskState, TASK_STATE_FAIL);
                    }
                    mTaskState = TASK_STATE_FAIL;

                    if (taskListener != null) {
                        taskListener.onTaskError(UploadTask.this);
                    }
                }
            }

            // The state is already PAUSE when this runs from onUploadError, so no state change is
            // reported and only onTaskPause fires.
            private void onUploadPause(OssResult ossPauseResult) {
                setOssResult(ossPauseResult);
                if (taskListener != null && mTaskState != TASK_STATE_PAUSE) {
                    taskListener.onTaskStateChange(UploadTask.this, mTaskState, TASK_STATE_PAUSE);
                }
                mTaskState = TASK_STATE_PAUSE;

                if (taskListener != null) {
                    taskListener.onTaskPause(UploadTask.this);
                }


            }
        });

        // The upload starts only after both listeners are installed.
        mUploader.upload(mUploadInfo);
    }

    @Override
    public void pause() {
        // A non-resumable task ignores pause, and a completed or failed task is left as it is.
        if (resumable) {
            if (mTaskState==TASK_STATE_COMPLETE||mTaskState==TASK_STATE_FAIL){
                return;
            }
            if (taskListener != null && mTaskState != TASK_STATE_PAUSE) {
                taskListener.onTaskStateChange(UploadTask.this, mTaskState, TASK_STATE_PAUSE);
            }
            // PAUSE is stored before the uploader is stopped, which lets onUploadError treat the
            // error that follows as a pause.
            mTaskState = TASK_STATE_PAUSE;

            if (mUploader!= null) {
                mUploader.pause();
            }

        }
    }

    @Override
    public void resume() {//暂停或失败的可恢复任务重置为准备状态
        // Only moves the state back to READY. The upload does not restart, so execute must be
        // called again. For example, a resumable failed task calls onTaskStateChange(task, 3, 0).
        if (resumable&&(mTaskState == TASK_STATE_PAUSE|| mTaskState == TASK_STATE_FAIL)){

            if (taskListener != null && mTaskState != TASK_STATE_READY) {
                taskListener.onTaskStateChange(UploadTask.this, mTaskState, TASK_STATE_READY);
            }
            mTaskState = TASK_STATE_READY;

        }
    }

    @Override
    public int getCurrentTaskState() {
        return mTaskState;
    }

    @Override
    public int getTaskProgressPercentage() {
        return mTaskProgress;
    }

    @Override
    public void setTaskProgressPercentage(int progressPercentage) {
        mTaskProgress = progressPercentage;
    }

    /**
     * 提供上传器
     */
    protected abstract Uploader provideUploader();

    /**
     * 上传信息
     */
    protected abstract <T extends UploadInfo> T provideUploadInfo();

    @Override
    public void setTaskListener(TaskListener taskListener) {
        this.taskListener = taskListener;
    }

    @Override
    public void setTaskExtraInfo(TaskExtraInfo extraInfo) {
        mTaskExtraInfo = extraInfo;
    }

    @Override
    public TaskExtraInfo getTaskExtraInfo() {
        return mTaskExtraInfo;
    }

    @Override
    public String getTaskUrl() {
        return taskUrl;
    }

    @Override
    public void setTaskUrl(String url) {
        this.taskUrl=url;
    }

    @Override
    public String getTaskResultUrl() {
        return taskResultUrl;
    }

    @Override
    public String getTaskId() {
        return taskId;
    }

    @Override
    public void setTaskId(String taskId) {
        this.taskId=taskId;
    }

    @Override
    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    @Override
    public boolean isResumable() {
        return resumable;
    }

    /**
     * Writes the state without telling the listener and skips the resumable checks that pause and
     * resume apply.
     */
    @Override
    public void setCurrentTaskState(int state) {
        this.mTaskState= state;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Task) {
            Task task = (Task) obj;
            // Two tasks are equal when their ids match (two nulls count as a match) and their
            // taskUrl values are equal. taskUrl must be non-null on this task.
            return (taskId == null ? task.getTaskId() == null : taskId.equals(task.getTaskId()))
                    && taskUrl.equals(task.getTaskUrl());
        }
        // Objects that are not Tasks fall back to identity comparison.
        return super.equals(obj);
    }

    @Override
    public OssResult getTaskResult() {
        return ossResult;
    }

    /**
     * Each success, error or pause callback overwrites the previous result.
     */
    public void setOssResult(OssResult ossResult) {
        this.ossResult = ossResult;
    }
}
