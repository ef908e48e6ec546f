/*
 * Runs a list of child upload tasks one after another and presents them to callers as one task.
 * execute builds the child list once from provideTaskGroup, records its size and starts the child
 * at currentTaskPosition. Each child gets a fresh listener that forwards every event to the
 * optional child listener, folds the child's progress and state into the group's, collects its
 * URLs, then advances the position and starts the next child. URL lists accumulate across
 * children, and the group success or error callback fires only when the final child reports,
 * chosen by that child's outcome.
 */
package com.dravator.xinhuasdk.ossUpload.task;

import com.dravator.xinhuasdk.ossUpload.upload.UploadInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class UploadGroupTask<T extends UploadInfo> implements Task {

    protected TaskListener mTaskListener;

    protected TaskListener mChildTaskListener;

    protected List<String> successResultUrl = new ArrayList<>();
    protected List<String> errorLocaltUrl = new ArrayList<>();

    protected String taskTag;

    /**
     * Child count captured in execute; the progress divisor and the test for the last child.
     */
    protected int taskLenght;


    protected boolean hasSuccess = false;
    protected boolean hasError = false;


    protected Task currentExecuteTask;

    protected List<Task> mTaskGroup;
    /**
     * Index of the running child, advanced only by a child's success or error callback.
     */
    protected volatile int currentTaskPosition = 0;

    protected int mTaskState = Task.TASK_STATE_READY;

    protected int mTaskProgress = 0;

    /**
     * Last percentage sent to mTaskListener, so repeats of the same integer value are suppressed.
     */
    protected int mOldProgress = 0;

    protected void executeNext() {

        // A null or empty group returns here without any callback, so it never reports state,
        // success or error.
        if (mTaskGroup == null || mTaskGroup.size() == 0) {
            return;
        }

        // Once every child has reported, the position equals the size and nothing further runs.
        if (currentTaskPosition < mTaskGroup.size()) {
            currentExecuteTask = mTaskGroup.get(currentTaskPosition);
            currentExecuteTask.setTaskListener(new TaskListener() {
                @Override
                public void onTaskProgress(int taskProgress) {

                    if (mChildTaskListener != null) {
                        mChildTaskListener.onTaskProgress(taskProgress);
                    }

                    // finished children count 100 each, averaged over the whole group
                    mTaskProgress = (currentTaskPosition * 100 + taskProgress) / taskLenght;
                    // For example, with four children and the second at 50, the result is
                    // (1*100+50)/4 = 37.
                    if (mTaskListener != null) {
                        if (mOldProgress != mTaskProgress) {
                            mTaskListener.onTaskProgress(mTaskProgress);
                            mOldProgress = mTaskProgress;
                        }
                    }
                }

                @Override
                public void onTaskStateChange(int oldState, int currentState) {

                    if (mChildTaskListener != null) {
                        mChildTaskListener.onTaskStateChange(oldState, currentState);
                    }

                    // The group turns RUNNING only when the first child starts running, and the
                    // guard reports it once.
                    if (currentTaskPosition == 0 && currentState == Task.TASK_STATE_RUNNING) {
                        if (mTaskListener != null && mTaskState != Task.TASK_STATE_RUNNING) {
                            mTaskListener.onTaskStateChange(mTaskState, Task.TASK_STATE_RUNNING);
                        }
                        mTaskState = Task.TASK_STATE_RUNNING;
                    }
                    // COMPLETE is reported only when the last child completes.
                    if (currentTaskPosition == taskLenght - 1 && currentState == Task.TASK_STATE_COMPLETE) {
                        if (mTaskListener != null && mTaskState != Task.TASK_STATE_COMPLETE) {
                            mTaskListener.onTaskStateChange(mTaskState, Task.TASK_STATE_COMPLETE);
                        }
                        mTaskState = Task.TASK_STATE_COMPLETE;
                    }
                    // A failure from any child marks the group FAIL, but the chain still moves on
                    // through onTaskError.
                    if (currentState == Task.TASK_STATE_FAIL) {
                        if (mTaskListener != null && mTaskState != Task.TASK_STATE_FAIL) {
                            mTaskListener.onTaskStateChange(mTaskState, Task.TASK_STATE_FAIL);
                        }
                        mTaskState = Task.TASK_STATE_FAIL;
                    }
                }

                @Override
                public void onTaskSuccess(List<String> resultNetUrl) {

                    if (mChildTaskListener != null) {
                        mChildTaskListener.onTaskSuccess(resultNetUrl);
                    }

                    successResultUrl.addAll(resultNetUrl);
                    // The position advances and is checked before the next child starts. The group
                    // result fires only when the last child reports.
                    currentTaskPosition++;
                    hasSuccess = true;
                    if (currentTaskPosition == taskLenght && mTaskListener != null) {
                        mTaskListener.onTaskSuccess(successResultUrl);
                    }
                    executeNext();
                }

                @Override
                public void onTaskError(List<String> errorUrls) {

                    if (mChildTaskListener != null) {
                        mChildTaskListener.onTaskError(errorUrls);
                    }

                    // A failed child still counts as finished, so later children run and their
                    // errors are added to the same list.
                    errorLocaltUrl.addAll(errorUrls);
                    currentTaskPosition++;
                    hasError = true;
                    if (currentTaskPosition == taskLenght && mTaskListener != null) {
                        mTaskListener.onTaskError(errorLocaltUrl);
                    }
                    executeNext();
                }
            });
            // The listener is attached before execute so that callbacks fired during execute are
            // caught.
            currentExecuteTask.execute();
        }
    }

    @Override
    public void execute() {

        // The list is built only on the first call; a repeat call reuses it and resumes from
        // currentTaskPosition instead of restarting.
        if (mTaskGroup == null) {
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

    @Override
    public Task getChildTask(int index) {

        Task t = null;
        // An index outside 0 to size-1, or a group not yet built, yields null.
        if (mTaskGroup != null && (index <= mTaskGroup.size() - 1) && (index >= 0)) {
            t = mTaskGroup.get(index);
        }
        return t;
    }

    @Override
    public void setTaskListener(TaskListener taskListener) {

        this.mTaskListener = taskListener;
    }

    /**
     * Supplies the ordered children; called on the first execute.
     */
    public abstract List<Task> provideTaskGroup();

    @Override
    public void setChildTaskListener(TaskListener taskListener) {
        this.mChildTaskListener = taskListener;
    }

    @Override
    public void setTaskTag(String tag) {
        this.taskTag = tag;
    }

    @Override
    public String getTaskTag() {
        return taskTag;
    }
}
