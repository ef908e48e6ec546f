/*
 * Runs a group of child upload tasks one after another and reports them to one listener as a
 * single task. execute builds the group once from provideTaskGroup, wraps it in a synchronized
 * list and starts the child at currentTaskPosition. Each child gets a fresh listener that folds
 * its progress into an overall percentage, maps its state changes onto the group state, stores its
 * result URL on success and starts the next child after success or error. currentTaskPosition is
 * the shared cursor, and taskLenght is only set by execute.
 */
package com.dravator.xinhuasdk.ossUpload.task;

import com.dravator.xinhuasdk.ossUpload.upload.UploadInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class UploadGroupTask<T extends UploadInfo> implements Task {

    protected List<Task> mTaskGroup;
    protected volatile int currentTaskPosition = 0;
    protected int mTaskState = TASK_STATE_READY;
    protected int mTaskProgress = 0;
    protected int taskLenght;
    protected TaskListener mTaskListener;
    protected Task currentExecuteTask;
    /**
     * Holds result URLs in order of success; failed children add nothing, so an index here need
     * not match a child position.
     */
    protected List<String> successResultUrl = new ArrayList<>();

    public abstract List<Task> provideTaskGroup();

    protected int mOldProgress = 0;

    protected void executeNext() {
        if (mTaskGroup != null && mTaskGroup.size() != 0 && currentTaskPosition < mTaskGroup.size()) {
            currentExecuteTask = mTaskGroup.get(currentTaskPosition);
            currentExecuteTask.setTaskListener(new TaskListener() {

                @Override
                public void onTaskProgress(Task task) {
                    // Each earlier child counts as 100 and the sum is divided by the child count:
                    // with 4 children, position 2 at 50% gives (200 + 50) / 4 = 62.
                    mTaskProgress = (currentTaskPosition * 100 + task.getTaskProgressPercentage()) / taskLenght;
                    // Integer division often yields the same value for several child updates;
                    // mOldProgress keeps those repeats from reaching the listener.
                    if (mTaskListener != null && mOldProgress != mTaskProgress) {
                        mTaskListener.onTaskProgress(UploadGroupTask.this);
                        mOldProgress = mTaskProgress;
                    }
                }

                @Override
                public void onTaskStateChange(Task task, int lodState, int currentState) {
                    // The group turns running only when the first child starts running, and the
                    // mTaskState check stops a second notice.
                    if (currentTaskPosition == 0 && currentState == TASK_STATE_RUNNING) {
                        if (mTaskListener != null && mTaskState != Task.TASK_STATE_RUNNING) {
                            mTaskListener.onTaskStateChange(UploadGroupTask.this, mTaskState, Task.TASK_STATE_RUNNING);
                        }
                        mTaskState = TASK_STATE_RUNNING;
                    }

                    // The group is complete only when the last child reports complete.
                    if (currentTaskPosition == (taskLenght - 1) && currentState == TASK_STATE_COMPLETE) {
                        if (mTaskListener != null && mTaskState != Task.TASK_STATE_COMPLETE) {
                            mTaskListener.onTaskStateChange(UploadGroupTask.this, mTaskState, Task.TASK_STATE_COMPLETE);
                        }
                        mTaskState = TASK_STATE_COMPLETE;
                    }

                    // A failure at any position marks the group failed, yet later children still
                    // run because onTaskError advances the cursor.
                    if (currentState == TASK_STATE_FAIL) {
                        if (mTaskListener != null && mTaskState != Task.TASK_STATE_FAIL) {
                            mTaskListener.onTaskStateChange(UploadGroupTask.this, mTaskState, Task.TASK_STATE_FAIL);
                        }
                        mTaskState = Task.TASK_STATE_FAIL;
                    }
                }

                @Override
                public void onTaskSuccess(Task task) {
                    successResultUrl.add(task.getTaskResultUrl());
                    // The end check runs before executeNext, so a child that finishes at once
                    // cannot move the position under it. Once the position reaches taskLenght,
                    // executeNext does nothing and the group result is sent.
                    currentTaskPosition++;
                    if (currentTaskPosition == taskLenght) {
                        if (mTaskListener != null) {
                            mTaskListener.onTaskSuccess(UploadGroupTask.this);
                        }
                    }
                    executeNext();
                }

                @Override
                public void onTaskError(Task task) {
                    // A failed child still advances the cursor; the group error is sent only when
                    // the failing child is the last one, so a failure earlier followed by a
                    // successful last child ends in onTaskSuccess.
                    currentTaskPosition++;
                    if (currentTaskPosition == taskLenght) {
                        if (mTaskListener != null) {
                            mTaskListener.onTaskError(UploadGroupTask.this);
                        }
                    }
                    executeNext();
                }

                @Override
                public void onTaskPause(Task task) {
                    // Pause is forwarded as is; the cursor and mTaskState stay unchanged.
                    if (mTaskListener != null) {
                        mTaskListener.onTaskPause(UploadGroupTask.this);
                    }
                }
            });
            currentExecuteTask.execute();
        }
    }

    @Override
    public void execute() {
        if (mTaskGroup == null) {
            // provideTaskGroup is called only on the first execute; a later execute reuses the
            // list and resumes from the current cursor rather than from zero.
            mTaskGroup = Collections.synchronizedList(provideTaskGroup());
        }
        taskLenght = mTaskGroup != null ? mTaskGroup.size() : 0;
        executeNext();
    }

    @Override
    public int getCurrentTaskState() {
        return mTaskState;
    }

    @Override
    public int getTaskProgressPercentage() {
        return mTaskProgress;
    }

    public Task getChildTask(int index) {
        // An index outside 0 to size - 1, or no group yet, gives null instead of an exception.
        return (mTaskGroup != null && index <= mTaskGroup.size() - 1 && index >= 0) ? mTaskGroup.get(index) : null;
    }

    @Override
    public void setTaskListener(TaskListener taskListener) {
        this.mTaskListener = taskListener;
    }
}
