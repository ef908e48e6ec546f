/*
 * Bridges AIDL task callbacks to a local TaskListener. Each of the four incoming binder calls
 * checks for a listener, wraps its data in an RxJava Observable and hands it to the listener on
 * the Android main thread. The listener is fixed at construction and shared by all four callbacks,
 * and no other state is kept between calls.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

import android.annotation.SuppressLint;
import android.os.RemoteException;

import com.dravator.xinhuasdk.ossUpload.task.TaskListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import net.dravator.upload.ITaskListenerAidlInterface;

/**
 * Binder stub that receives task callbacks from the other side of the AIDL interface and forwards
 * them to a local TaskListener.
 */
public class TaskListenerAidl extends ITaskListenerAidlInterface.Stub{

    /**
     * May be null, in which case every callback does nothing and the notification is dropped.
     */
    private TaskListener uploadTaskListener;

    public TaskListenerAidl(TaskListener uploadTaskListener){

        this.uploadTaskListener = uploadTaskListener;
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is discarded in each
     * callback.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onTaskStateChange(final int lodState, final int currentState) throws RemoteException {

        // currentState is emitted only as a trigger; the lambda ignores value and forwards both
        // captured ints.
        if(null != uploadTaskListener){
            // Binder calls arrive on a binder thread. Each callback is posted to the main thread
            // so the listener can touch UI.
            Observable.just(currentState)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(value -> uploadTaskListener.onTaskStateChange(lodState, currentState));
        }

    }

    @SuppressLint("CheckResult")
    @Override
    public void onTaskSuccess(final List<String> resultNetUrl) throws RemoteException {

        if(null != uploadTaskListener){
            // The list reference is emitted as is, so the listener gets the same list object the
            // stub received.
            Observable.just(resultNetUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(value -> uploadTaskListener.onTaskSuccess(value));
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onTaskProgress(final int taskProgress) throws RemoteException {
        if(null != uploadTaskListener) {
            // Progress is forwarded unchanged; repeated values are not filtered here.
            Observable.just(taskProgress)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(value -> uploadTaskListener.onTaskProgress(value));
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onTaskError(final String message) throws RemoteException {
        if(null != uploadTaskListener) {
            // The binder call returns once the Observable is subscribed, so the caller does not
            // wait for the listener to run.
            Observable.just(message)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(value -> uploadTaskListener.onTaskError(value));
        }
    }


}
