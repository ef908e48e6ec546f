/*
 * Starts and binds an upload service so that lists of local files are handed to a TaskService for
 * upload to OSS. A Builder collects credentials, endpoint, STS settings, value creators, task ids
 * and flags. The private constructor copies these into one OssConfig and into plain fields. Each
 * executeUpload call starts the service with the notification flag and task id list, then binds
 * through a fresh UploadConnection whose onServiceConnected passes the shared OssConfig, extra
 * info, resumable flag and files to the service. The binder from the most recent connect is kept
 * for stopSelf.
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
import com.dravator.xinhuasdk.ossUpload.oss.OssSTSAuthDecoder;
import com.dravator.xinhuasdk.ossUpload.oss.OssSTSAuthRequest;
import com.dravator.xinhuasdk.ossUpload.service.DefaultTaskService;
import com.dravator.xinhuasdk.ossUpload.service.ServiceIntentBundleKey;
import com.dravator.xinhuasdk.ossUpload.service.TaskService;
import com.dravator.xinhuasdk.ossUpload.task.TaskExtraInfo;

import java.util.ArrayList;
import java.util.List;

public class OssUploadManager {

    /**
     * Must be an Activity by the time an upload runs, or bindService throws.
     */
    private Context context;

    /**
     * Set by whichever connection connects last and cleared on disconnect; stopSelf does nothing
     * while it is null.
     */
    private TaskService.ServiceBinder mServiceBinder = null;
    private UploadConnection mUploadConnection = null;
    /**
     * Created on the first bind and reused afterwards, so every start, bind and unbind goes
     * through the same wrapper.
     */
    private ContextWrapper contextWrapper;

    private Class<?> serviceClass;
    private boolean enableNotification,resumable;
    private OssConfig mOssConfig;
    private TaskExtraInfo taskExtraInfo;
    /**
     * Sent as the TASK_ID_LIST extra in every start intent.
     */
    public ArrayList<String> mTaskIds = new ArrayList<>();

    private OssUploadManager(Builder builder) {
        // A null builder leaves context, serviceClass and mOssConfig null, so any later upload
        // fails at the Activity check in bindService.
        if (builder == null) {
            return;
        }
        context = builder.getContext();
        serviceClass = builder.getServiceClass();
        if(serviceClass==null){
            // Used when the builder was given no service class.
            serviceClass = DefaultTaskService.class;
        }
        mOssConfig = new OssConfig();
        mOssConfig.setOssAccessId(builder.getOssAccessId());
        mOssConfig.setOssAccessKey(builder.getOssAccessKey());
        mOssConfig.setOssEndEndPoint(builder.getOssEndPoint());
        mOssConfig.setOssEndPointValueCreator(builder.getOssEndPointValueCreator());
        mOssConfig.setOssBucketNameValueCreator(builder.getOssBucketNameValueCreator());
        mOssConfig.setOssObjectKeyValueCreator(builder.getOssObjectKeyValueCreator());
        mOssConfig.setOssSTSAccessUrl(builder.getOssSTSAccessUrl());
        mOssConfig.setOssSTSAuthDecoder(builder.getOssSTSAuthDecoder());
        mOssConfig.setOssSTSAuthRequest(builder.getOssSTSAuthRequest());

        // The builder's list object itself is stored, not a copy, so later changes to that list
        // show up in the next start intent.
        mTaskIds=builder.getTaskIds();
        resumable=builder.isResumable();
        enableNotification = builder.isEnableNotification();
        taskExtraInfo=builder.getTaskExtraInfo();
    }

    public static OssUploadManager.Builder newBuilder(Context context) {
        return new OssUploadManager.Builder(context);
    }

    public TaskExtraInfo getTaskExtraInfo() {
        return taskExtraInfo;
    }

    public void setTaskExtraInfo(TaskExtraInfo taskExtraInfo) {
        this.taskExtraInfo=taskExtraInfo;
    }

    /**
     * A null or empty list is ignored, and no service is started or bound.
     */
    public void executeUpload(List<String> localFilePaths) {
        if (localFilePaths == null || localFilePaths.isEmpty()) {
            return;
        }
        bindService(localFilePaths);
    }

    /**
     * A null or empty path is ignored; otherwise it becomes a one-element list for the list
     * overload.
     */
    public void executeUpload(String localFilePath) {
        if (TextUtils.isEmpty(localFilePath)) {
            return;
        }
        List<String> localFilePaths = new ArrayList<>();
        localFilePaths.add(localFilePath);
        executeUpload(localFilePaths);
    }

    /**
     * Works only after some connection has delivered its binder and before the service
     * disconnects.
     */
    public void stopSelf() {
        if (mServiceBinder != null) {
            mServiceBinder.stopService();
        }
    }

    /**
     * Does nothing before the first bindService. Only the connection created by the latest upload
     * is unbound; the earlier ones were unbound as later uploads replaced them.
     */
    public void unBindService() {
        if (contextWrapper != null && mUploadConnection != null) {
            contextWrapper.unbindService(mUploadConnection);
        }
    }

    private void bindService(List<String> filePath) {
        if (null == filePath || filePath.isEmpty()) {
            return;
        }
        // Any context that is not an Activity, null included, throws before the service is
        // started.
        if (null == context || !(context instanceof Activity)) {
            throw new IllegalArgumentException("the context must be null or not is activity");
        }
        // When the activity is embedded in a parent activity, the parent is used, so the binding
        // belongs to the outer activity.
        Activity realActivity = ((Activity) context).getParent();
        if (null == realActivity) {
            realActivity = (Activity) context;
        }
        if(contextWrapper==null){
            contextWrapper = new ContextWrapper(realActivity);
        }
        // Starting the service as well as binding it keeps it running after unbind until
        // stopService is called. The start intent carries only the notification flag and task ids;
        // the files go through the binder.
        Intent intent=new Intent(contextWrapper,serviceClass);
        Bundle serviceBundle = new Bundle();
        serviceBundle.putBoolean(ServiceIntentBundleKey.ENABLE_NOTIFICATION, enableNotification);
        serviceBundle.putStringArrayList(ServiceIntentBundleKey.TASK_ID_LIST,mTaskIds);
        intent.putExtras(serviceBundle);
        contextWrapper.startService(intent);

        // A new connection is made for each upload and replaces the stored reference. It carries
        // this call's files, extra info and resumable flag. The one it replaces is unbound once it
        // has handed its files to the service, here or when it connects.
        if (mUploadConnection != null && mUploadConnection.connected) {
            unBindService();
        }
        // Every connection shares the same mOssConfig object, so a change to it reaches all of
        // them.
        mUploadConnection = new UploadConnection(mOssConfig);
        mUploadConnection.setFileLocalUrls(filePath);
        mUploadConnection.setTaskExtraInfo(taskExtraInfo);
        mUploadConnection.setResumable(resumable);
        Intent bindIntent = new Intent().setClass(contextWrapper, serviceClass);
        // Binding is asynchronous, so the files have not reached the service when this returns;
        // they are handed over later in onServiceConnected.
        contextWrapper.bindService(bindIntent, mUploadConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Inner class, so it writes the manager's mServiceBinder and reads mUploadConnection and
     * contextWrapper to decide whether to unbind itself.
     */
    private class UploadConnection implements ServiceConnection {

        private List<String> fileLocalUrls;
        private TaskExtraInfo taskExtraInfo;
        private boolean resumable;
        private OssConfig uploadOssConfig;
        /**
         * Becomes true only after this connection's files have been handed to the service;
         * bindService checks it to decide whether a replaced connection can be unbound at once.
         */
        private boolean connected;

        public UploadConnection(OssConfig uploadOssConfig) {
            this.uploadOssConfig = uploadOssConfig;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A binder of any other type is ignored: nothing is sent, and connected stays false.
            if (service instanceof TaskService.ServiceBinder) {
                mServiceBinder = (TaskService.ServiceBinder) service;
                TaskService mService = mServiceBinder.getService();
                // With no service available nothing is handed over, and connected stays false.
                if (mService == null) {
                    return;
                }
                mService.setOssConfig(uploadOssConfig);
                mService.executeTaskGroup(taskExtraInfo,resumable, fileLocalUrls);
                connected = true;
                // Example: upload A binds, then upload B replaces the reference before A connects;
                // bindService could not unbind A because connected was false, so A sends its files
                // here, sees it is no longer current and unbinds itself.
                if (this != mUploadConnection) {
                    contextWrapper.unbindService(this);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the binder is cleared; the connected flag and the binding registration are left
            // as they are.
            mServiceBinder = null;
        }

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
     * Collects the upload settings; every setter is optional and returns the builder for chaining.
     */
    public static class Builder {

        private Context context;
        private String ossAccessId;
        private String ossAccessKey;
        private boolean enableNotification;

        private KeyConfigValueCreator ossEndPointValueCreator;
        private KeyConfigValueCreator ossBucketNameValueCreator;
        private KeyConfigValueCreator ossObjectKeyValueCreator;

        private Class<?> serviceClass;
        private String ossEndPoint;
        private TaskExtraInfo taskExtraInfo;
        /**
         * Starts empty and is replaced by taskIds, not copied, so the caller's list is the one
         * shared with the manager.
         */
        private ArrayList<String> mTaskIds = new ArrayList<>();
        private boolean resumable;
        private String ossSTSAccessUrl;
        private OssSTSAuthDecoder ossSTSAuthDecoder;
        private OssSTSAuthRequest ossSTSAuthRequest;


        /**
         * For uploads to run, the context passed here has to be an Activity.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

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

        public Builder taskIds(ArrayList<String> mTaskIds) {
            this.mTaskIds = mTaskIds;
            return this;
        }

        public ArrayList<String> getTaskIds() {
            return mTaskIds;
        }

        public Builder ossSTSAccessUrl(String ossSTSAccessUrl) {
            this.ossSTSAccessUrl = ossSTSAccessUrl;
            return this;
        }

        public String getOssSTSAccessUrl() {
            return ossSTSAccessUrl;
        }

        public Builder ossSTSAuthDecoder(OssSTSAuthDecoder ossSTSAuthDecoder) {
            this.ossSTSAuthDecoder = ossSTSAuthDecoder;
            return this;
        }

        public OssSTSAuthDecoder getOssSTSAuthDecoder() {
            return ossSTSAuthDecoder;
        }

        public OssSTSAuthRequest getOssSTSAuthRequest() {
            return ossSTSAuthRequest;
        }

        public Builder ossSTSAuthRequest(OssSTSAuthRequest ossSTSAuthRequest) {
            this.ossSTSAuthRequest = ossSTSAuthRequest;
            return this;
        }

        /**
         * Performs no checks, so unset credentials or endpoints reach OssConfig as null; each call
         * creates a new manager that shares this builder's task id list.
         */
        public OssUploadManager builder() {
            return new OssUploadManager(this);
        }
    }
}
