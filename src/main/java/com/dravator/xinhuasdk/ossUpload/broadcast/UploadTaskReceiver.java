/*
 * Turns upload broadcasts into typed callbacks. The constructor fills a list of ten built-in
 * actions, and register builds an IntentFilter from that list at call time. onReceive then reads
 * the task id and payload from the intent's extras and calls the abstract callback that matches
 * the action. Each-task actions carry one OssResult or an int, and all-task actions carry a list
 * of OssResult. Actions added through registerReceiverAction and not matched by the switch are
 * passed to otherReceive.
 */
package com.dravator.xinhuasdk.ossUpload.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.dravator.xinhuasdk.ossUpload.oss.OssResult;
import com.dravator.xinhuasdk.ossUpload.service.ServiceIntentBundleKey;

import java.util.ArrayList;
import java.util.List;

public abstract class UploadTaskReceiver extends BroadcastReceiver {

    public static final String TAG = UploadTaskReceiver.class.getSimpleName();
    /**
     * Set by register and cleared by unregister, so unregister only calls
     * Context.unregisterReceiver while this instance is registered, which avoids the
     * IllegalArgumentException Android throws for an unknown receiver.
     */
    public boolean hasByRegister;
    public static final String ACTION_TASK_UPLOAD_CHANGE_STATE = "com.dravator.upload.state";
    public static final String ACTION_TASK_UPLOAD_TASK_ALL_SUCCESS = "com.dravator.upload.successTaskAll";
    public static final String ACTION_TASK_UPLOAD_TASK_EACH_SUCCESS = "com.dravator.upload.successTaskEach";
    public static final String ACTION_TASK_UPLOAD_TASK_ALL_FAILURE = "com.dravator.upload.failureTaskAll";
    public static final String ACTION_TASK_UPLOAD_TASK_EACH_FAILURE = "com.dravator.upload.failureTaskEach";
    public static final String ACTION_TASK_UPLOAD_TASK_ALL_PAUSE = "com.dravator.upload.pauseTaskAll";
    public static final String ACTION_TASK_UPLOAD_TASK_EACH_PAUSE = "com.dravator.upload.pauseTaskEach";
    public static final String ACTION_TASK_UPLOAD_TASK_ALL_PROGRESS = "com.dravator.upload.progressAll";
    public static final String ACTION_TASK_UPLOAD_TASK_EACH_PROGRESS = "com.dravator.upload.progressEach";
    public static final String ACTION_TASK_UPLOAD_TASK_ALL_COMPLETE = "com.dravator.upload.completeTaskAll";

    /**
     * Read only by register, so actions added after register has run are not in the filter until
     * the receiver is registered again.
     */
    protected List<String> mReceiverAction = new ArrayList<>();

    /**
     * Seeds all ten built-in actions, so every subclass listens for the full event set without
     * further setup.
     */
    public UploadTaskReceiver() {
        mReceiverAction.add(ACTION_TASK_UPLOAD_CHANGE_STATE);
        mReceiverAction.add(ACTION_TASK_UPLOAD_TASK_ALL_SUCCESS);
        mReceiverAction.add(ACTION_TASK_UPLOAD_TASK_EACH_SUCCESS);
        mReceiverAction.add(ACTION_TASK_UPLOAD_TASK_ALL_FAILURE);
        mReceiverAction.add(ACTION_TASK_UPLOAD_TASK_EACH_FAILURE);
        mReceiverAction.add(ACTION_TASK_UPLOAD_TASK_ALL_PAUSE);
        mReceiverAction.add(ACTION_TASK_UPLOAD_TASK_EACH_PAUSE);
        mReceiverAction.add(ACTION_TASK_UPLOAD_TASK_ALL_PROGRESS);
        mReceiverAction.add(ACTION_TASK_UPLOAD_TASK_EACH_PROGRESS);
        mReceiverAction.add(ACTION_TASK_UPLOAD_TASK_ALL_COMPLETE);
    }

    // task event
    public abstract void onTaskEachSuccess(String taskId, OssResult ossSuccessResult);

    public abstract void onTaskEachError(String taskId, OssResult errorOssResult);

    public abstract void onTaskEachPause(String taskId, OssResult pauseOssResult);

    public abstract void onTaskEachProgress(String taskId, int taskProgress);

    public abstract void onTaskStateChange(String taskId, int oldState, int currentState);

    // task global event
    public abstract void onTaskAllProgress(int taskProgress);

    public abstract void onTaskAllSuccess(List<OssResult> ossSuccessResults);

    public abstract void onTaskAllError(List<OssResult> ossErrorResults);

    public abstract void onTaskAllPause(List<OssResult> ossPauseResults);

    public abstract void onTaskAllComplete(List<OssResult> ossAllResults);

    /**
     * Must be called before register to take effect. Empty or null actions are ignored, and
     * duplicates are kept in the list as they come.
     */
    public void registerReceiverAction(String receiverAction) {
        if (TextUtils.isEmpty(receiverAction) || mReceiverAction == null) {
            return;
        }
        mReceiverAction.add(receiverAction);
    }

    /**
     * A null context makes this a no-op and leaves hasByRegister unchanged.
     */
    public void register(Context context) {
        if (null == context) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        if (mReceiverAction != null && !mReceiverAction.isEmpty()) {
            for (String actionReceiver : mReceiverAction) {
                filter.addAction(actionReceiver);
            }
        }
        // From Android 13 a runtime receiver must state its export mode; RECEIVER_NOT_EXPORTED
        // keeps other apps' broadcasts from reaching it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
        // Set even when the same instance was already registered, and a single unregister then
        // clears it.
        hasByRegister = true;
    }

    /**
     * The flag check means calling this twice, or before register, does nothing.
     */
    public void unregister(Context context) {
        if (null == context) {
            return;
        }

        if (hasByRegister) {
            context.unregisterReceiver(this);

            hasByRegister = false;
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing intent, action or extras bundle drops the broadcast, including for custom
        // actions that would otherwise reach otherReceive.
        if (null == intent) {
            return;
        }
        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        final Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // Read for every action; the all-task cases ignore it, and Bundle.getString returns null
        // when the key is absent.
        String taskId = bundle.getString(ServiceIntentBundleKey.TASK_ID);
        switch (action) {
            case ACTION_TASK_UPLOAD_TASK_EACH_PROGRESS: {
                // Bundle.getInt yields 0 when the key is missing, so an absent progress is
                // reported as 0, not skipped.
                int eachProgress = bundle.getInt(ServiceIntentBundleKey.TASK_UPLOAD_EACH_PROGRESS);
                onTaskEachProgress(taskId, eachProgress);
                break;
            }
            case ACTION_TASK_UPLOAD_TASK_ALL_PROGRESS: {
                int allProgress = bundle.getInt(ServiceIntentBundleKey.TASK_UPLOAD_ALL_PROGRESS);
                onTaskAllProgress(allProgress);
                break;
            }
            case ACTION_TASK_UPLOAD_TASK_EACH_SUCCESS: {
                // getParcelable returns null when the key is absent, so callbacks may receive a
                // null OssResult.
                OssResult ossSuccessResult = bundle.getParcelable(ServiceIntentBundleKey.TASK_UPLOAD_OSS_RET);
                onTaskEachSuccess(taskId, ossSuccessResult);
                break;
            }
            case ACTION_TASK_UPLOAD_TASK_EACH_FAILURE: {
                OssResult ossFailureResult = bundle.getParcelable(ServiceIntentBundleKey.TASK_UPLOAD_OSS_RET);
                onTaskEachError(taskId, ossFailureResult);
                break;
            }
            case ACTION_TASK_UPLOAD_TASK_EACH_PAUSE: {
                OssResult ossPauseResult = bundle.getParcelable(ServiceIntentBundleKey.TASK_UPLOAD_OSS_RET);
                onTaskEachPause(taskId, ossPauseResult);
                break;
            }
            // Both states default to 0 when missing, so a sender that omits them reports a change
            // from 0 to 0.
            case ACTION_TASK_UPLOAD_CHANGE_STATE: {
                int oldState = bundle.getInt(ServiceIntentBundleKey.TASK_UPLOAD_OLD_STATE);
                int currentState = bundle.getInt(ServiceIntentBundleKey.TASK_UPLOAD_CURRENT_STATE);
                onTaskStateChange(taskId, oldState, currentState);
                break;
            }
            case ACTION_TASK_UPLOAD_TASK_ALL_PAUSE: {
                // The list may be null when the sender omitted it; the callback receives it
                // unchanged.
                List<OssResult> ossPauseResults = bundle.getParcelableArrayList(ServiceIntentBundleKey.TASK_UPLOAD_OSS_RET_LIST);
                onTaskAllPause(ossPauseResults);
                break;
            }
            case ACTION_TASK_UPLOAD_TASK_ALL_SUCCESS: {
                List<OssResult> ossSuccessResults = bundle.getParcelableArrayList(ServiceIntentBundleKey.TASK_UPLOAD_OSS_RET_LIST);
                onTaskAllSuccess(ossSuccessResults);
                break;
            }
            case ACTION_TASK_UPLOAD_TASK_ALL_FAILURE: {
                List<OssResult> ossErrorResults = bundle.getParcelableArrayList(ServiceIntentBundleKey.TASK_UPLOAD_OSS_RET_LIST);
                onTaskAllError(ossErrorResults);
                break;
            }
            case ACTION_TASK_UPLOAD_TASK_ALL_COMPLETE: {
                List<OssResult> ossUploadResults = bundle.getParcelableArrayList(ServiceIntentBundleKey.TASK_UPLOAD_OSS_RET_LIST);
                onTaskAllComplete(ossUploadResults);
                break;
            }
            // Reached only for actions added through registerReceiverAction, because the ten
            // built-in actions each have a case.
            default: {
                otherReceive(context, intent);
            }
        }

    }

    /**
     * No-op hook; override it to handle custom actions, which arrive only when the intent has a
     * non-empty action and extras.
     */
    protected void otherReceive(Context context, Intent intent) {

    }
}
