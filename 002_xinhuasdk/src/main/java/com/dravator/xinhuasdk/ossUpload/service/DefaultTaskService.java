/*
 * Gives TaskService a concrete subclass whose per-task and whole-batch callbacks for progress,
 * success, error and pause all have empty bodies, so this class reacts to none of those events
 * itself.
 */
package com.dravator.xinhuasdk.ossUpload.service;

import com.dravator.xinhuasdk.ossUpload.task.Task;

import java.util.List;

public class DefaultTaskService extends TaskService{
    /**
     * This override is public while the other seven are protected, so outside code can call it
     * directly.
     */
    @Override
    public void eachTaskProgress(Task currentRunningTask) {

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
}
