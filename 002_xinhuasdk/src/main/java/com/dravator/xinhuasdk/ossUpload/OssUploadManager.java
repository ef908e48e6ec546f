/*
 * Starts upload jobs in a separate task service. A Builder gathers OSS credentials, the endpoint,
 * the bucket and object-key value creators, the STS auth pieces, task ids and flags, and builder()
 * copies them into one OssConfig plus plain fields. executeUpload turns one path or a list into a
 * call to bindService. bindService first starts the service with the notification flag and the
 * task id list as extras, then binds to it. When the binding arrives, UploadConnection hands the
 * shared OssConfig and the file list to the service and unbinds. stopSelf reaches the service only
 * through the binder saved by that callback.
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
import com.dravator.xinhuasdk.ossUpload.service.TaskService;
import com.dravator.xinhuasdk.ossUpload.task.TaskExtraInfo;

import java.util.ArrayList;
import java.util.List;

public class OssUploadManager {
    /**
     * Task id list put in the start intent under TASK_ID_LIST. The constructor replaces it with
     * the Builder's own list object, not a copy, so later changes to that list show up in the next
     * upload.
     */
    public ArrayList<String> mTaskIds = new ArrayList<>();
    private Context context;
    private OssConfig mOssConfig;
    private boolean resumable;
    private TaskExtraInfo taskExtraInfo;
    private boolean enableNotification;
    /**
     * Set in UploadConnection.onServiceConnected and cleared only in onServiceDisconnected. It is
     * null until the first binding completes, so stopSelf does nothing before that.
     */
    private TaskService.ServiceBinder mServiceBinder = null;
    /**
     * Replaced by a new connection on each bindService call, and each one holds its own file list.
     */
    private UploadConnection mUploadConnection = null;
    /**
     * Wraps the activity used to start and bind the service; the connection unbinds itself through
     * this same wrapper.
     */
    private ContextWrapper contextWrapper;
    /**
     * Service that is started and bound for uploads; it falls back to DefaultTaskService when the
     * Builder has none.
     */
    private Class<?> serviceClass;

    /**
     * Copies the Builder's settings into a new OssConfig and plain fields at build time, so later
     * Builder setter calls don't reach this manager.
     */
    private OssUploadManager(Builder builder) {
        if (builder != null) {
            this.context = builder.getContext();
            this.serviceClass = builder.getServiceClass();
            if (this.serviceClass == null) {
                this.serviceClass = DefaultTaskService.class;
            }
            // One OssConfig per manager; every upload from this manager passes this same instance
            // to the service.
            this.mOssConfig = new OssConfig();
            mOssConfig.setOssAccessId(builder.getOssAccessId());
            mOssConfig.setOssAccessKey(builder.getOssAccessKey());
            mOssConfig.setOssEndEndPoint(builder.getOssEndPoint());
            mOssConfig.setOssEndPointValueCreator(builder.getOssEndPointValueCreator());
            mOssConfig.setOssBucketNameValueCreator(builder.getOssBucketNameValueCreator());
            mOssConfig.setOssObjectKeyValueCreator(builder.getOssObjectKeyValueCreator());
            mOssConfig.setOssSTSAccessUrl(builder.getOssSTSAccessUrl());
            mOssConfig.setOssSTSAuthDecoder(builder.getOssSTSAuthDecoder());
            mOssConfig.setOssSTSAuthRequest(builder.getOssSTSAuthRequest());
            this.mTaskIds = builder.getTaskIds();
            this.resumable = builder.isResumable();
            this.enableNotification = builder.isEnableNotification();
            this.taskExtraInfo = builder.getTaskExtraInfo();
        }
    }

    /**
     * The context given here must be an Activity by the time executeUpload runs, or bindService
     * throws.
     */
    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public TaskExtraInfo getTaskExtraInfo() {
        return taskExtraInfo;
    }

    public void setTaskExtraInfo(TaskExtraInfo taskExtraInfo) {
        this.taskExtraInfo = taskExtraInfo;
    }

    /**
     * 执行上传
     *
     * @param localFilePaths 需要上传的列表
     */
    public void executeUpload(List<String> localFilePaths) {
        // A null or empty list returns without starting or binding the service.
        if (localFilePaths == null || localFilePaths.isEmpty()) {
            return;
        }
        bindService(localFilePaths);
    }

    /**
     * 执行上传
     *
     * @param localFilePath 需要上传文件
     */
    public void executeUpload(String localFilePath) {
        // A null or empty path is ignored. Otherwise a path such as "a.jpg" becomes the
        // one-element list ["a.jpg"] and goes through the list overload.
        if (TextUtils.isEmpty(localFilePath)) {
            return;
        }
        List<String> localFilePaths = new ArrayList<>();
        localFilePaths.add(localFilePath);
        executeUpload(localFilePaths);
    }

    /**
     * 停止服务
     */
    public void stopSelf() {
        // Works only after a binding has delivered the binder. The binder stays set after the
        // connection unbinds itself, because unbindService does not trigger onServiceDisconnected.
        if (mServiceBinder != null) {
            mServiceBinder.stopService();
        }
    }

    private void bindService(List<String> filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return;
        }
        // Precondition: the context must be an Activity, or an IllegalArgumentException is thrown.
        if (context == null || !(context instanceof Activity)) {
            throw new IllegalArgumentException("the context must be null or not is activity");
        }
        // An activity embedded in a parent starts and binds the service through that parent; a
        // top-level activity uses itself.
        Activity realActivity = ((Activity) context).getParent();
        if (realActivity == null) {
            realActivity = (Activity) context;
        }

        contextWrapper = new ContextWrapper(realActivity);
        Intent intent = new Intent(contextWrapper, serviceClass);
        // These extras reach the service only through the start intent. The bind intent below
        // carries none, and the file paths travel through the connection instead.
        Bundle serviceBundle = new Bundle();
        serviceBundle.putBoolean("ENABLE_NOTIFICATION", enableNotification);
        serviceBundle.putStringArrayList("TASK_ID_LIST", mTaskIds);
        intent.putExtras(serviceBundle);
        // Starting before binding keeps the service alive after the connection unbinds itself in
        // onServiceConnected.
        contextWrapper.startService(intent);

        // The connection captures the config, files, extra info and resumable flag now, so the
        // later callback uses the values of this call.
        mUploadConnection = new UploadConnection(mOssConfig);
        mUploadConnection.setFileLocalUrls(filePath);
        mUploadConnection.setTaskExtraInfo(taskExtraInfo);
        mUploadConnection.setResumable(resumable);
        // BIND_AUTO_CREATE creates the service if needed. onServiceConnected runs later on the
        // main thread, so the upload begins only after this method returns.
        contextWrapper.bindService(new Intent().setClass(contextWrapper, serviceClass), mUploadConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Carries one upload request from bindService to the service once the binding is delivered.
     */
    private class UploadConnection implements ServiceConnection {

        private OssConfig uploadOssConfig;
        private List<String> fileLocalUrls;
        private TaskExtraInfo taskExtraInfo;
        private boolean resumable;

        public UploadConnection(OssConfig uploadOssConfig) {
            this.uploadOssConfig = uploadOssConfig;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A binder of any other type is ignored, and the connection then stays bound.
            if (service instanceof TaskService.ServiceBinder) {
                mServiceBinder = (TaskService.ServiceBinder) service;
                TaskService taskService = mServiceBinder.getService();
                // With no service behind the binder, nothing is uploaded and the connection stays
                // bound.
                if (taskService == null) {
                    return;
                }
                // The config is set before executeTaskGroup so the task group runs with this
                // manager's credentials and value creators.
                taskService.setOssConfig(uploadOssConfig);
                taskService.executeTaskGroup(taskExtraInfo, resumable, fileLocalUrls);
                // The files are handed over and the started service runs on, so the binding is
                // released.
                contextWrapper.unbindService(this);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called only when the service is lost unexpectedly; it clears the binder so that
            // stopSelf becomes a no-op.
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
     * 构建类
     */
    public static class Builder {

        private Context context;
        private Class<?> serviceClass;
        private String ossAccessId;
        private String ossAccessKey;
        private String ossEndPoint;
        private boolean resumable;
        private KeyConfigValueCreator ossEndPointValueCreator;
        private KeyConfigValueCreator ossBucketNameValueCreator;
        private KeyConfigValueCreator ossObjectKeyValueCreator;
        private boolean enableNotification;
        private TaskExtraInfo taskExtraInfo;
        private ArrayList<String> mTaskIds = new ArrayList<>();//当前上传任务id列表
        private String ossSTSAccessUrl;
        private OssSTSAuthDecoder ossSTSAuthDecoder;
        private OssSTSAuthRequest ossSTSAuthRequest;

        /**
         * Only the context is given here; every other setting starts as null or false until its
         * setter is called.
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

        /**
         * 阿里云oss key
         *
         * @param ossAccessId
         * @return
         */
        public Builder ossAccessId(String ossAccessId) {
            this.ossAccessId = ossAccessId;
            return this;
        }

        public String getOssAccessKey() {
            return ossAccessKey;
        }

        /**
         * 阿里云oss key
         *
         * @param ossAccessKey
         * @return
         */
        public Builder ossAccessKey(String ossAccessKey) {
            this.ossAccessKey = ossAccessKey;
            return this;
        }

        public String getOssEndPoint() {
            return ossEndPoint;
        }

        /**
         * 阿里云oss 终端地址
         *
         * @param ossEndPoint
         * @return
         */
        public Builder ossEndPoint(String ossEndPoint) {
            this.ossEndPoint = ossEndPoint;
            return this;
        }

        public boolean isResumable() {
            return resumable;
        }

        /**
         * 是否断点上传
         *
         * @param resumable
         * @return
         */
        public Builder resumable(boolean resumable) {
            this.resumable = resumable;
            return this;
        }

        public KeyConfigValueCreator getOssEndPointValueCreator() {
            return ossEndPointValueCreator;
        }

        /**
         * 阿里云云端初始化 回调
         *
         * @param ossEndPointValueCreator
         * @return
         */
        public Builder ossEndPointValueCreator(KeyConfigValueCreator ossEndPointValueCreator) {
            this.ossEndPointValueCreator = ossEndPointValueCreator;
            return this;
        }

        public KeyConfigValueCreator getOssBucketNameValueCreator() {
            return ossBucketNameValueCreator;
        }

        /**
         * 阿里云云端bucket 回调
         *
         * @param ossBucketNameValueCreator
         * @return
         */
        public Builder ossBucketNameValueCreator(KeyConfigValueCreator ossBucketNameValueCreator) {
            this.ossBucketNameValueCreator = ossBucketNameValueCreator;
            return this;
        }

        public KeyConfigValueCreator getOssObjectKeyValueCreator() {
            return ossObjectKeyValueCreator;
        }

        /**
         * 阿里云云端 ossObjectKey 回调
         *
         * @param ossObjectKeyValueCreator
         * @return
         */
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

        /**
         * Service to start and bind; if it is left null, the manager uses DefaultTaskService.
         */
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

        /**
         * Stores the given list itself, not a copy; the manager later puts that same list object
         * in the start intent.
         */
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
         * 注意：OSS 鉴权模式，必须实现STSAccessUrl、STSAuthDecoder、STSAuthRequest  当 3 个同时设置时才会生效
         * 用来获取上传鉴权
         */
        public OssUploadManager builder() {
            return new OssUploadManager(this);
        }
    }
}
