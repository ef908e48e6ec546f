/*
 * Turns upload-status broadcasts into typed callbacks for an abstract receiver that subclasses
 * complete. A caller constructs a subclass, may add extra actions, calls register with a Context,
 * and later calls unregister with one. onReceive reads the intent's action and extras bundle. It
 * pulls the task id and the values for that action using ServiceIntentBundleKey keys, then calls
 * exactly one abstract method, or otherReceive for actions it does not know. The only shared state
 * is the action list. The constructor and registerReceiverAction fill it, and register reads it.
 */
package com.dravator.xinhuasdk.ossUpload.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.dravator.xinhuasdk.ossUpload.service.ServiceIntentBundleKey;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传任务状态接收器
 */

public abstract class UploadTaskReceiver extends BroadcastReceiver {

    public static final String TAG = UploadTaskReceiver.class.getSimpleName();
    // 注册广播消息
    public static final String ACTION_TASK_UPLOAD_CHANGE_STATE = "com.dravator.upload.state";
    public static final String ACTION_TASK_UPLOAD_TASK_ALL_SUCCESS = "com.dravator.upload.successTaskAll";
    public static final String ACTION_TASK_UPLOAD_TASK_EACH_SUCCESS = "com.dravator.upload.successTaskEach";
    public static final String ACTION_TASK_UPLOAD_TASK_ALL_FAILURE = "com.dravator.upload.failureTaskAll";
    public static final String ACTION_TASK_UPLOAD_TASK_EACH_FAILURE = "com.dravator.upload.failureTaskEach";
    public static final String ACTION_TASK_UPLOAD_TASK_ALL_PAUSE = "com.dravator.upload.pauseTaskAll";
    public static final String ACTION_TASK_UPLOAD_TASK_EACH_PAUSE = "com.dravator.upload.pauseTaskEach";
    public static final String ACTION_TASK_UPLOAD_TASK_ALL_PROGRESS = "com.dravator.upload.progressAll";
    public static final String ACTION_TASK_UPLOAD_TASK_EACH_PROGRESS = "com.dravator.upload.progressEach";

    /**
     * Holds the actions this receiver listens for. The constructor seeds it with the nine built-in
     * actions and registerReceiverAction appends to it. Duplicates are kept as added.
     */
    protected List<String> mReceiverAction = new ArrayList<>();

    /**
     * Seeds the action list so a plain subclass gets every built-in upload broadcast without extra
     * setup.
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
    }

    /**
     * 添加广播消息类型
     *
     * @param receiverAction 广播消息类型
     */
    public void registerReceiverAction(String receiverAction) {
        // Null and empty strings are dropped without notice. An action added after register() is
        // not in the filter already given to the platform, so it only takes effect on the next
        // register() call.
        if (!TextUtils.isEmpty(receiverAction)) {
            if (null != mReceiverAction) {
                mReceiverAction.add(receiverAction);
            }
        }
    }

    /**
     * 注册接收广播消息
     */
    public void register(Context context) {
        if (null == context) {
            return;
        }
        // The filter is built from the list when this method runs, so the list's contents at this
        // moment decide which broadcasts arrive.
        IntentFilter filter = new IntentFilter();
        if (null != mReceiverAction && !mReceiverAction.isEmpty()) {
            for (String actionReceiver : mReceiverAction) {
                filter.addAction(actionReceiver);
            }
        }

        // On API 33 and above the export flag is passed. RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts sent from within this app, so the uploading side must run in the same app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    /**
     * 取消注册广播消息
     */
    public void unregister(Context context) {
        if (null == context) {
            return;
        }
        // The platform throws IllegalArgumentException if this receiver is not currently
        // registered, so each call must pair with an earlier register().
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Bundle bundle = intent.getExtras();
        // Intents without extras stop here, before the switch. Even custom actions meant for
        // otherReceive need at least one extra to be delivered.
        if (bundle == null) {
            return;
        }
        // Read for every action but passed on only to the state-change and per-task callbacks. It
        // is null when the sender did not set the key.
        String taskId = bundle.getString(ServiceIntentBundleKey.TASK_ID);
        switch (action) {
            case ACTION_TASK_UPLOAD_CHANGE_STATE:
                // Bundle.getInt returns 0 for a missing key. An absent state or progress value
                // therefore reaches the callback as 0 rather than being rejected.
                int oldState = bundle.getInt(ServiceIntentBundleKey.TASK_UPLOAD_OLD_STATE);
                int currentState = bundle.getInt(ServiceIntentBundleKey.TASK_UPLOAD_CURRENT_STATE);
                onTaskStateChange(taskId, oldState, currentState);
                break;
            case ACTION_TASK_UPLOAD_TASK_ALL_FAILURE:
                // getStringArrayList returns null for a missing key, so the all-task callbacks
                // must accept a null list.
                List<String> errorLocalUrls = bundle.getStringArrayList(ServiceIntentBundleKey.TASK_UPLOAD_ALL_FAILURE);
                onTaskAllError(errorLocalUrls);
                break;
            case ACTION_TASK_UPLOAD_TASK_ALL_SUCCESS:
                List<String> resultNetUrls = bundle.getStringArrayList(ServiceIntentBundleKey.TASK_UPLOAD_ALL_SUCCESS);
                onTaskAllSuccess(resultNetUrls);
                break;
            case ACTION_TASK_UPLOAD_TASK_ALL_PAUSE:
                List<String> localPauseUrls = bundle.getStringArrayList(ServiceIntentBundleKey.TASK_UPLOAD_ALL_PAUSE);
                onTaskAllPause(localPauseUrls);
                break;
            case ACTION_TASK_UPLOAD_TASK_EACH_FAILURE:
                String localUrl = bundle.getString(ServiceIntentBundleKey.TASK_UPLOAD_EACH_FAILURE);
                onTaskEachError(taskId, localUrl);
                break;
            case ACTION_TASK_UPLOAD_TASK_EACH_PAUSE:
                String localPauseUrl = bundle.getString(ServiceIntentBundleKey.TASK_UPLOAD_EACH_PAUSE);
                onTaskEachPause(taskId, localPauseUrl);
                break;
            case ACTION_TASK_UPLOAD_TASK_EACH_SUCCESS:
                String resultNetUrl = bundle.getString(ServiceIntentBundleKey.TASK_UPLOAD_EACH_SUCCESS);
                // Success is the only per-task action carrying two strings. The network address is
                // read under TASK_UPLOAD_EACH_SUCCESS and the local path under
                // TASK_UPLOAD_LOCAL_URL.
                String successLocalUrl = bundle.getString(ServiceIntentBundleKey.TASK_UPLOAD_LOCAL_URL);
                onTaskEachSuccess(taskId, resultNetUrl, successLocalUrl);
                break;
            case ACTION_TASK_UPLOAD_TASK_ALL_PROGRESS:
                // Passed through unchanged. Nothing here checks or clamps the range, so the
                // callbacks get whatever integer the sender put.
                int allProgress = bundle.getInt(ServiceIntentBundleKey.TASK_UPLOAD_ALL_PROGRESS);
                onTaskAllProgress(allProgress);
                break;
            case ACTION_TASK_UPLOAD_TASK_EACH_PROGRESS:
                int eachProgress = bundle.getInt(ServiceIntentBundleKey.TASK_UPLOAD_EACH_PROGRESS);
                onTaskEachProgress(taskId, eachProgress);
                break;
            default:
                // Reached for actions added through registerReceiverAction. The intent is passed
                // as received, so the subclass can read its own extras.
                otherReceive(context, intent);
                break;
        }
    }


    /**
     * 任务状态改变
     *
     * @param taskId          任务ID
     * @param oldState        改变前状态
     * @param currentState    改变后状态
     */
    public abstract void onTaskStateChange(String taskId, int oldState, int currentState);

    /**
     * 所有任务进度
     *
     * @param allProgress 所有任务进度
     */
    public abstract void onTaskAllProgress(int allProgress);

    /**
     * 全部任务执行成功
     *
     * @param resultNetUrls 上传成功的资源网络地址
     */
    public abstract void onTaskAllSuccess(List<String> resultNetUrls);

    /**
     * 全部任务执行错误
     *
     * @param errorLocalUrls 对应执行错误的fileLocalUrls
     */
    public abstract void onTaskAllError(List<String> errorLocalUrls);

    /**
     * 全部任务暂停
     *
     * @param localPauseUrls 对应上传停止的文件fileLocalUrls
     */
    public abstract void onTaskAllPause(List<String> localPauseUrls);

    /**
     * 一组任务当中其中一个进度
     *
     * @param taskId          任务id
     * @param eachProgress 进度 valuse
     */
    public abstract void onTaskEachProgress(String taskId, int eachProgress);

    /**
     * 一组任务当中其中一个任务执行成功
     *
     * @param taskId      任务id
     * @param resultNetUrl 资源访问网络地址
     * @param localUrl     上传成功资源的本地Url
     */
    public abstract void onTaskEachSuccess(String taskId, String resultNetUrl, String localUrl);

    /**
     * 一组任务当中其中一个任务执行错误
     *
     * @param taskId   任务Id
     * @param localUrl 执行错误的上传资源本地Url
     */
    public abstract void onTaskEachError(String taskId, String localUrl);

    /**
     * 一组任务当中其中一个任务暂停
     *
     * @param taskId    任务Id
     * @param localPauseUrl 停止的上传资源本地Url
     */
    public abstract void onTaskEachPause(String taskId, String localPauseUrl);

    /**
     * 还有其他类型广播消息，则在此方法处理
     */
    protected void otherReceive(Context context, Intent intent) {
    }
}
