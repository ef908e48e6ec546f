/*
 * Supplies a concrete TaskService whose per-task and whole-batch upload callbacks shown here all
 * have empty bodies, so upload events trigger no reaction unless a subclass overrides the method
 * it needs.
 */
package com.dravator.xinhuasdk.ossUpload.service;

import com.dravator.xinhuasdk.ossUpload.task.Task;

import java.util.List;

/**
 * 上传回调的默认实现
 */
public class DefaultTaskService extends TaskService {
    /**
     * Left public, unlike the other overrides here, and ignores the running task it receives.
     */
    @Override
    public void eachTaskProgress(final Task currentRunningTask) {
    }

    @Override
    protected void allTaskProgress(int allProgress) {
    }

    @Override
    protected void eachTaskSuccess(Task successTask) {
    }

    @Override
    protected void eachTaskError(Task errorTask) {
    }

    @Override
    protected void eachTaskPause(Task pauseTask) {
    }

    @Override
    protected void allCompleteTaskSuccess(List<Task> successTasks) {
    }

    @Override
    protected void allCompleteTaskError(List<Task> errorTasks) {
    }

    @Override
    protected void allCompleteTaskPause(List<Task> pauseTasks) {
    }

    @Override
    protected void allCompleteTask(List<Task> uploadTasks) {
    }
}
