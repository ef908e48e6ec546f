/*
 * Uploads one or more local files through a background service, driven by an OssConfig built from
 * the Builder's credentials, endpoint and value creators. Builder collects settings and builder()
 * copies them into a new manager. executeUpload wraps a single path into a list and reaches
 * bindService. bindService starts the service with the notification flag and task id list as
 * extras, then binds with a fresh UploadConnection. On connect, that connection hands the config,
 * extra info, resumable flag and paths to TaskService.executeTaskGroup and then unbinds. The
 * connection writes mServiceBinder and stopSelf reads it, so stopSelf does nothing until a
 * connection has delivered a binder.
 */
package com.dravator.xinhuasdk.ossUpload;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.dravator.xinhuasdk.ossUpload.oss.KeyConfigValueCreator;
import com.dravator.xinhuasdk.ossUpload.oss.OssConfig;
import com.dravator.xinhuasdk.ossUpload.service.DefaultTaskService;
import com.dravator.xinhuasdk.ossUpload.service.ServiceIntentBundleKey;
import com.dravator.xinhuasdk.ossUpload.service.TaskService;
import com.dravator.xinhuasdk.ossUpload.task.TaskExtraInfo;

import java.util.ArrayList;
import java.util.List;

//阿里云oss 支持多文件上传或者单文件上传

public class OssUploadManager {

    /**
     * Replaced on every bindService call, so it only ever refers to the most recent upload's
     * connection.
     */
    private UploadConnection mUploadConnection = null;
    /**
     * Rebuilt on every bindService call; the connection uses it later to unbind, so the wrapper in
     * use belongs to the latest call.
     */
    private ContextWrapper contextWrapper;
    private OssConfig mOssConfig;
    private boolean enableNotification;
    private boolean resumable;
    private TaskExtraInfo taskExtraInfo;
    private Context context;
    /**
     * Sent to the service as the TASK_ID_LIST extra; the constructor replaces this default list
     * with the Builder's own list object.
     */
    public ArrayList<String> mTaskIds = new ArrayList<>();
    /**
     * Class of the service that is started and bound; the constructor falls back to
     * DefaultTaskService when the Builder leaves it null.
     */
    private Class<?> serviceClass;
    /**
     * Only reached through Builder.builder(), which passes the Builder itself; the endpoint string
     * and the endpoint value creator are both copied, so the service sees either one.
     */
    private OssUploadManager(Builder builder) {
        if (null != builder) {
            context = builder.getContext();
            serviceClass = builder.getServiceClass();
            if(serviceClass==null){
                serviceClass = DefaultTaskService.class;
            }
            mOssConfig = new OssConfig();
            mOssConfig.setOssAccessId(builder.getOssAccessId());
            mOssConfig.setOssAccessKey(builder.getOssAccessKey());

            mOssConfig.setOssEndEndPoint(builder.getOssEndPoint());
            mOssConfig.setOssEndPointValueCreator(builder.getOssEndPointValueCreator());

            mOssConfig.setOssBucketNameValueCreator(builder.getOssBucketNameValueCreator());
            mOssConfig.setOssObjectKeyValueCreator(builder.getOssObjectKeyValueCreator());
            // Assigns the Builder's list itself, so later changes to that list are visible to this
            // manager and to any other manager built from the same Builder.
            mTaskIds = builder.getTaskIds();
            resumable = builder.isResumable();
            enableNotification = builder.isEnableNotification();
            taskExtraInfo = builder.getTaskExtraInfo();
        }
    }

    public static Builder newBuilder(Context context){
        return new Builder(context);
    }


    public TaskExtraInfo getTaskExtraInfo() {
        return taskExtraInfo;
    }

    /**
     * Takes effect only for uploads started after this call, because bindService copies the
     * current value into each new connection.
     */
    public void setTaskExtraInfo(TaskExtraInfo taskExtraInfo) {
        this.taskExtraInfo = taskExtraInfo;
    }

    //上传多文件
    public void executeUpload(List<String> localFilePaths) {
        // A null or empty list is ignored without error, and no service is started.
        if (localFilePaths != null && !localFilePaths.isEmpty()) {
            bindService(localFilePaths);
        }
    }

    //上传单文件
    public void executeUpload(String localFilePath) {
        // Null or "" returns early; otherwise, for example, "a.jpg" becomes the one-element list
        // ["a.jpg"].
        if (TextUtils.isEmpty(localFilePath)) {
            return;
        }
        List<String> localFilePaths = new ArrayList<>();
        localFilePaths.add(localFilePath);
        executeUpload(localFilePaths);
    }

    /**
     * Has an effect only after onServiceConnected has stored a binder; before that, or after a
     * disconnect, the call is silently ignored.
     */
    public void stopSelf(){
        if (mServiceBinder != null) {
            mServiceBinder.stopService();
        }
    }

    /**
     * Requires the context to be an Activity and throws IllegalArgumentException otherwise,
     * including when the Builder was given an Application or null context.
     */
    private void bindService(List<String> filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return;
        }
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("the context must be null or not is activity");
        }
        Activity realActivity = null;
        // For an activity embedded in a parent activity, the parent is used for starting and
        // binding; a top-level activity is used as it is.
        if (context instanceof Activity && ((Activity) context).getParent() != null) {
            realActivity = ((Activity) context).getParent();
        }else{
            realActivity = (Activity) context;
        }
        contextWrapper = new ContextWrapper(realActivity);
        Intent intent = new Intent(contextWrapper, serviceClass);
        Bundle bundle = new Bundle();
        bundle.putBoolean(ServiceIntentBundleKey.ENABLE_NOTIFICATION, enableNotification);

        bundle.putStringArrayList(ServiceIntentBundleKey.TASK_ID_LIST, mTaskIds);

        intent.putExtras(bundle);
        // The service is started before binding, so it keeps running after the connection unbinds
        // in onServiceConnected.
        contextWrapper.startService(intent);

        // Each upload gets its own connection carrying its own file list and a snapshot of the
        // extra info and resumable flag; every connection shares the same mOssConfig object.
        mUploadConnection = new UploadConnection(mOssConfig);
        mUploadConnection.setFileLocalUrls(filePath);
        mUploadConnection.setTaskExtraInfo(taskExtraInfo);
        mUploadConnection.setResumable(resumable);

        Intent bindIntent = new Intent().setClass(contextWrapper,serviceClass);
        // With BIND_AUTO_CREATE, the binding creates the service if it is not already running; the
        // upload itself only begins once onServiceConnected fires.
        contextWrapper.bindService(bindIntent, mUploadConnection, Context.BIND_AUTO_CREATE);

    }

    /**
     * Shared between the connection, which sets and clears it, and stopSelf, which reads it.
     */
    private TaskService.ServiceBinder mServiceBinder = null;

    /**
     * Captures the values for one upload at bind time and delivers them to the service once it
     * connects.
     */
    private class UploadConnection implements ServiceConnection {

        public UploadConnection(OssConfig uploadOssConfig) {
            this.uploadOssConfig = uploadOssConfig;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Any other binder type is ignored, and this connection then stays bound because
            // unbindService is never reached.
            if (service instanceof TaskService.ServiceBinder) {
                mServiceBinder = (TaskService.ServiceBinder) service;
                TaskService taskService = mServiceBinder.getService();
                // When the service is missing, the binder stays stored but the upload is skipped
                // and the connection is not unbound.
                if (null == taskService) {
                    return;
                }
                taskService.setOssConfig(uploadOssConfig);
                taskService.executeTaskGroup(taskExtraInfo,resumable,fileLocalUrls);
                // The files are handed over and the started service runs on, so the binding is
                // released.
                contextWrapper.unbindService(this);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the binder makes later stopSelf calls no-ops until a new connection is
            // established.
            mServiceBinder = null;
        }

        /**
         * These fields shadow the outer manager's taskExtraInfo and resumable; onServiceConnected
         * reads these copies, not the manager's current values.
         */
        private List<String> fileLocalUrls;
        private TaskExtraInfo taskExtraInfo;
        private OssConfig uploadOssConfig;
        private boolean resumable;

        public List<String> getFileLocalUrls() {
            return fileLocalUrls;
        }

        public void setFileLocalUrls(List<String> fileLocalUrls) {
            this.fileLocalUrls = fileLocalUrls;
        }

        public TaskExtraInfo getTaskExtraInfo() {
            return taskExtraInfo;
        }

        public void setTaskExtraInfo(TaskExtraInfo taskExtraInfo) {
            this.taskExtraInfo = taskExtraInfo;
        }

        public boolean isResumable() {
            return resumable;
        }

        public void setResumable(boolean resumable) {
            this.resumable = resumable;
        }
    }

    /**
     * Defaults: resumable and enableNotification are false, taskExtraInfo is null, the task id
     * list is empty, and a null service class is later replaced by DefaultTaskService.
     */
    public static class Builder {
        private Context context;
        private String ossAccessId;
        private String ossAccessKey;
        private String ossEndPoint;
        private boolean resumable;
        private KeyConfigValueCreator ossEndPointValueCreator;
        private KeyConfigValueCreator ossBucketNameValueCreator;
        private KeyConfigValueCreator ossObjectKeyValueCreator;
        //是否使用通知栏
        private boolean enableNotification;
        private TaskExtraInfo taskExtraInfo;
        private ArrayList<String> mTaskIds = new ArrayList<>();
        private Class<?> serviceClass;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        /**
         * Unlike the other setters, this one does not return the Builder; whatever context is set
         * here must be an Activity by the time an upload runs.
         */
        public void setContext(Context context) {
            this.context = context;
        }

        public String getOssAccessId() {
            return ossAccessId;
        }

        public Builder ossAccessId(String ossAccessId) {
            this.ossAccessId = ossAccessId;
            return this;
        }

        public String getOssAccessKey() {
            return ossAccessKey;
        }

        public Builder ossAccessKey(String ossAccessKey) {
            this.ossAccessKey = ossAccessKey;
            return this;
        }

        public String getOssEndPoint() {
            return ossEndPoint;
        }

        public Builder ossEndPoint(String ossEndPoint) {
            this.ossEndPoint = ossEndPoint;
            return this;
        }

        public boolean isResumable() {
            return resumable;
        }

        public Builder resumable(boolean resumable) {
            this.resumable = resumable;
            return this;
        }

        public KeyConfigValueCreator getOssEndPointValueCreator() {
            return ossEndPointValueCreator;
        }

        public Builder ossEndPointValueCreator(KeyConfigValueCreator ossEndPointValueCreator) {
            this.ossEndPointValueCreator = ossEndPointValueCreator;
            return this;
        }

        public KeyConfigValueCreator getOssBucketNameValueCreator() {
            return ossBucketNameValueCreator;
        }

        public Builder ossBucketNameValueCreator(KeyConfigValueCreator ossBucketNameValueCreator) {
            this.ossBucketNameValueCreator = ossBucketNameValueCreator;
            return this;
        }

        public KeyConfigValueCreator getOssObjectKeyValueCreator() {
            return ossObjectKeyValueCreator;
        }

        public Builder ossObjectKeyValueCreator(KeyConfigValueCreator ossObjectKeyValueCreator) {
            this.ossObjectKeyValueCreator = ossObjectKeyValueCreator;
            return this;
        }

        public boolean isEnableNotification() {
            return enableNotification;
        }

        public Builder enableNotification(boolean enableNotification) {
            this.enableNotification = enableNotification;
            return this;
        }

        public Class<?> getServiceClass() {
            return serviceClass;
        }

        public Builder serviceClass(Class<?> serviceClass) {
            this.serviceClass = serviceClass;
            return this;
        }

        public TaskExtraInfo getTaskExtraInfo() {
            return taskExtraInfo;
        }

        public Builder taskExtraInfo(TaskExtraInfo taskExtraInfo) {
            this.taskExtraInfo = taskExtraInfo;
            return this;
        }


        public Builder taskIds(ArrayList<String> taskIds) {
            this.mTaskIds = taskIds;
            return this;
        }

        public ArrayList<String> getTaskIds() {
            return mTaskIds;
        }

        /**
         * Each call returns a new manager from the current settings, so one Builder can produce
         * several managers that all share its task id list object.
         */
        public OssUploadManager builder() {
            OssUploadManager uploadManager = new OssUploadManager(this);
            return uploadManager;
        }
    }

}
