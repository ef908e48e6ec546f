/*
 * Connects a page to a running upload task service and forwards control calls to it.
 * connectService starts and binds the service, and the binding hands a ServiceBinder to
 * RunningUploadServiceConnection. That connection stores the binder and stops the service at once
 * when it has no running task. getUnFinishTaskList, pauseOrResume, resumeAll, pauseAll and
 * stopSelf then go through the stored binder and return null, return false or do nothing while it
 * is absent. An optional ConnectionServiceCallback hears every connect and disconnect, and
 * onDestroy unbinds the shared connection object.
 */
package com.dravator.xinhuasdk.ossUpload;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dravator.xinhuasdk.ossUpload.service.TaskService;
import com.dravator.xinhuasdk.ossUpload.task.Task;

import java.util.List;

public class OssUploadServiceHelp {

    /**
     * Null until the binding is delivered, and null again after an unexpected disconnect.
     */
    private TaskService.ServiceBinder mServiceBinder = null;
    private Context context;
    /**
     * One connection for the helper's lifetime, so onDestroy unbinds the same object that
     * connectService bound.
     */
    private RunningUploadServiceConnection mServiceConnection;
    private ConnectionServiceCallback connectionServiceCallback;

    public OssUploadServiceHelp(Context context) {
        this.context = context;
        this.mServiceConnection = new RunningUploadServiceConnection();
    }

    /**
     * 将服务连接到当前页面
     */
    public void connectService(Class<?> serviceClass) {
        connectService(serviceClass, null);
    }

    /**
     * 将服务连接到当前页面
     * <p>
     * 这里不直接onbind 而是  start  再  bind 一下 主要目的有两个
     * 1 页面退出后 service 继续运行
     * 2 页面再次进入时候 bind 到之前 start 运行的 thread 上
     */
    public void connectService(Class<?> serviceClass, ConnectionServiceCallback connectionServiceCallback) {
        // A null callback leaves any earlier callback in place rather than clearing it.
        if (connectionServiceCallback != null) {
            setConnectionServiceCallback(connectionServiceCallback);
        }
        // Precondition: the context must be an Activity, or an IllegalArgumentException is thrown.
        if (context == null || !(context instanceof Activity)) {
            throw new IllegalArgumentException("the context must be null or not is activity");
        }
        // An embedded activity binds through its parent, and onDestroy picks the same activity to
        // unbind.
        Activity realActivity = ((Activity) context).getParent();
        if (realActivity == null) {
            realActivity = (Activity) context;
        }
        ContextWrapper contextWrapper = new ContextWrapper(realActivity);
        Intent intent = new Intent(contextWrapper, serviceClass);
        contextWrapper.startService(intent);
        // Returns at once. The binder arrives later in RunningUploadServiceConnection, so calls
        // made right after this see no binder.
        contextWrapper.bindService(new Intent().setClass(contextWrapper, serviceClass), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 获取服务中还未完成的任务表单
     *
     * @return
     */
    public List<Task> getUnFinishTaskList() {
        // Returns null, not an empty list, before a connection exists.
        if (mServiceBinder == null) {
            return null;
        }
        return mServiceBinder.getUnFinishTaskList();
    }

    /**
     * 活动销毁的时候，断开连接
     */
    public void onDestroy() {
        // Only call after connectService; unbinding a connection that was never bound throws.
        // It unbinds through the activity that bound, the parent of an embedded page.
        Activity realActivity = ((Activity) context).getParent();
        (realActivity != null ? realActivity : context).unbindService(mServiceConnection);
    }

    /**
     * 根据实际情况，在正确的时机调用
     */
    public void stopSelf() {
        if (mServiceBinder != null) {
            mServiceBinder.stopService();
        }
    }

    /**
     * 暂停或继续指定任务
     *
     * @param taskId
     * @return
     */
    public boolean pauseOrResume(String taskId) {
        // A false result also means the helper is not connected yet, not only that the pause or
        // resume was refused.
        if (mServiceBinder != null) {
            return mServiceBinder.pauseOrResume(taskId);
        }
        return false;
    }

    /**
     * 全部继续上传
     *
     * @return
     */
    public boolean resumeAll() {
        if (mServiceBinder != null) {
            return mServiceBinder.resumeAll();
        }
        return false;
    }

    /**
     * 全部暂停上传
     *
     * @return
     */
    public boolean pauseAll() {
        if (mServiceBinder != null) {
            return mServiceBinder.pauseAll();
        }
        return false;
    }

    public interface ConnectionServiceCallback {
        void onServiceConnected(ComponentName name, IBinder service);

        void onServiceDisconnected(ComponentName name);

    }

    /**
     * Shared by connectService and onDestroy; it stores the binder and relays connection events to
     * the optional callback.
     */
    class RunningUploadServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // When the binder is of another type, mServiceBinder keeps its earlier value, but the
            // callback below is still told of the connection.
            if (service instanceof TaskService.ServiceBinder) {
                mServiceBinder = (TaskService.ServiceBinder) service;
                //目前是全部上传完毕 再终止服务
                if (mServiceBinder != null && !mServiceBinder.isRunningTask()) {
                    mServiceBinder.stopService();
                }
            }
            if (connectionServiceCallback != null) {
                connectionServiceCallback.onServiceConnected(name, service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Runs only when the service is lost unexpectedly, not after the unbind in onDestroy.
            mServiceBinder = null;
            if (connectionServiceCallback != null) {
                connectionServiceCallback.onServiceDisconnected(name);
            }
        }
    }

    public ConnectionServiceCallback getConnectionServiceCallback() {
        return connectionServiceCallback;
    }

    /**
     * Also set by connectService whenever it is given a non-null callback.
     */
    public void setConnectionServiceCallback(ConnectionServiceCallback connectionServiceCallback) {
        this.connectionServiceCallback = connectionServiceCallback;
    }
}
