/*
 * Provides a concrete upload-task receiver whose every callback does nothing, so it can be
 * registered as is or subclassed to override only the events a caller cares about.
 */
package com.dravator.xinhuasdk.ossUpload.broadcast;

import com.dravator.xinhuasdk.ossUpload.oss.OssResult;

import java.util.List;

/**
 * Empty bodies keep every event harmless; a subclass must override the methods it needs, since
 * nothing here records or forwards the data.
 */
public class DefaultTaskReceiver extends UploadTaskReceiver{

    @Override
    public void onTaskEachSuccess(String taskId, OssResult ossSuccessResult) {

    }

    @Override
    public void onTaskEachError(String taskId, OssResult errorOssResult) {

    }

    @Override
    public void onTaskEachPause(String taskId, OssResult pauseOssResult) {

    }

    @Override
    public void onTaskEachProgress(String taskId, int taskProgress) {

    }

    @Override
    public void onTaskStateChange(String taskId, int oldState, int currentState) {

    }

    @Override
    public void onTaskAllProgress(int taskProgress) {

    }

    @Override
    public void onTaskAllSuccess(List<OssResult> ossSuccessResults) {

    }

    @Override
    public void onTaskAllError(List<OssResult> ossErrorResults) {

    }

    @Override
    public void onTaskAllPause(List<OssResult> ossPauseResults) {

    }


    @Override
    public void onTaskAllComplete(List<OssResult> ossAllResults) {

    }
}
