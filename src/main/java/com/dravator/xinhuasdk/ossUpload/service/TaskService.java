package com.dravator.xinhuasdk.ossUpload.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.ossUpload.broadcast.UploadTaskReceiver;
import com.dravator.xinhuasdk.ossUpload.oss.OssConfig;
import com.dravator.xinhuasdk.ossUpload.oss.OssFileUploadTask;
import com.dravator.xinhuasdk.ossUpload.oss.OssResult;
import com.dravator.xinhuasdk.ossUpload.task.Task;
import com.dravator.xinhuasdk.ossUpload.task.TaskExtraInfo;
import com.dravator.xinhuasdk.ossUpload.task.TaskListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public abstract class TaskService extends Service {
    //Notification
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;
    private final static String CHANNEL_ID = "upload_service_id";
    private final static CharSequence CHANNEL_NAME = "upload_service_channel";
    private final static int NOTIFY_ID = 0;
    //Outer call Task configuration Extra
    protected List<String> mTaskIds = new ArrayList<>();
    //Task data and execution number
    protected List<Task> mUploadTasks;
    protected List<Task> mSuccessTasks;
    protected List<Task> mErrorTasks;
    protected List<Task> mPauseTasks;
    /**
     * True from the first task start in a pass until one of the resets clears it.
     */
    protected boolean hasTaskUploadIng = false;
    //Oss Configuration
    protected OssConfig ossConfig;
    //Expose to users IBinder
    protected final ServiceBinder mBinder = new ServiceBinder(this);
    //Current service survival status
    protected boolean isServiceActive = false;
    //Current execution task sequence
    protected volatile int currentTaskPosition = 0;
    //Whether the notification progress is displayed
    protected boolean enableNotification = false;
    //Global progress control
    protected int totalProgress;
    /**
     * Highest overall percent reported in the current pass.
     */
    protected int mOldProgress;
    /**
     * Tasks passed over without running in the current pass. They are excluded from the progress
     * formula.
     */
    private int skipCount;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Active is set on bind only; starting the service alone leaves it false.
        isServiceActive = true;
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts a sticky service. Returning
        // START_NOT_STICKY keeps it from being restarted again.
        if (intent == null) {
            //self destruct
            return START_NOT_STICKY;
        }
        Bundle serviceBundle = intent.getExtras();
        if (serviceBundle != null) {
            enableNotification = serviceBundle.getBoolean(ServiceIntentBundleKey.ENABLE_NOTIFICATION);
            // Each start command with extras replaces the id list. A missing list leaves it empty,
            // so later tasks get random ids.
            mTaskIds.clear();
            List<String> taskIds = serviceBundle.getStringArrayList(ServiceIntentBundleKey.TASK_ID_LIST);
            if (taskIds != null) {
                mTaskIds.addAll(taskIds);
            }
        }
        //resume
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        isServiceActive = false;
        mNotificationManager = null;
        super.onDestroy();
    }

    /**
     * @return return service Status
     */
    public boolean isServiceActive() {
        return isServiceActive;
    }

    /**
     * Suitable for pause or resume determine whether it has been completed
     */
    private boolean checkExecute() {
        // An empty or missing list returns without any reset or notification change.
        if (mUploadTasks == null || mUploadTasks.isEmpty()) {
            return false;
        }
        // Reaching the end of the list ends the pass. If any task is still waiting, for example
        // one resumed behind the position, the walk restarts from 0 as a new pass, with no
        // skipped tasks and no progress yet. Otherwise a partial reset
        // keeps the list so paused tasks can be resumed later, and a full reset clears everything
        // and stops the service.
        if (currentTaskPosition >= mUploadTasks.size()) {
            notificationCancel();
            if (checkHasNeedResume()) {
                currentTaskPosition = 0;
                skipCount = 0;
                mOldProgress = 0;
                return true;
            }
            //If you also have a pause task, you need to cancel the notification
            if (mPauseTasks != null && !mPauseTasks.isEmpty()) {
                //Beyond scope, reset
                resetForPositionEnd();
            } else {
                //All done and finished, the cache is emptied
                resetForFinish();
            }
            return false;
        }
        return true;
    }

    private boolean checkHasNeedResume() {
        if (mUploadTasks == null || mUploadTasks.isEmpty()) {
            return false;
        }
        for (Task task : mUploadTasks) {
            //0: waiting to be executed
            if (task.getCurrentTaskState() == Task.TASK_STATE_READY) {
                return true;
            }
        }
        return false;
    }

    /**
     * Out of bounds reset : Partial reset
     */
    private void resetForPositionEnd() {
        // Partial reset keeps mUploadTasks, mPauseTasks and mTaskIds and leaves the service
        // running, so paused tasks stay reachable by id.
        hasTaskUploadIng = false;
        skipCount = 0;
        currentTaskPosition = 0;
        mOldProgress = 0;
        totalProgress = 0;
        if (null != mSuccessTasks) {
            mSuccessTasks.clear();
        }
        if (null != mErrorTasks) {
            mErrorTasks.clear();
        }
    }

    /**
     * Finish to reset each time: Total reset
     */
    private void resetForFinish() {
        // Full reset: clears every list and stops the service. mUploadTasks is known to be
        // non-null here because checkExecute tested it first.
        hasTaskUploadIng = false;
        skipCount = 0;
        currentTaskPosition = 0;
        mOldProgress = 0;
        totalProgress = 0;
        if (null != mSuccessTasks) {
            mSuccessTasks.clear();
        }
        if (null != mErrorTasks) {
            mErrorTasks.clear();
        }
        if (null != mPauseTasks) {
            mPauseTasks.clear();
        }
        mUploadTasks.clear();
        mTaskIds.clear();
        stopSelf();
    }

    /**
     * Element execution
     */
    public void notifyExecuteTask() {
        if (!checkExecute()) {
            return;
        }
        // The notification is built once per pass, when the first task starts.
        if (!hasTaskUploadIng) {
            initNotification();
        }
        //mark task upload ing
        hasTaskUploadIng = true;
        //Get the task you want to execute
        Task mTask = getCurrentTask();
        if (null == mTask) {
            return;
        }
        //set listener
        mTask.setTaskListener(new TaskListener() {
            /**
             * Task complete status change
             * @param task task
             * @param oldState old state
             * @param currentState current state
             */
            @Override
            public void onTaskStateChange(Task task, int oldState, int currentState) {
                callEachTaskStateChange(task, oldState, currentState);
            }

            @Override
            public void onTaskSuccess(Task task) {
                callEachTaskSuccess(task);
                if (mSuccessTasks == null) {
                    mSuccessTasks = new ArrayList<>();
                }
                // The contains checks keep a task listed once if its callback fires more than
                // once.
                if (!mSuccessTasks.contains(task)) {
                    mSuccessTasks.add(task);
                }
                //If there is a pause task, it will be removed
                if (mPauseTasks != null && !mPauseTasks.isEmpty()) {
                    // A task that ends in success or error is no longer paused, so it leaves the
                    // pause list.
                    if (mPauseTasks.contains(task)) {
                        mPauseTasks.remove(task);
                    }
                }
                //Determine whether all tasks are completed
                if (mUploadTasks != null && currentTaskPosition == mUploadTasks.size() - 1) {
                    //All completed tasks, including success, failure, and suspension
                    callAllCompleteTaskSuccess(mSuccessTasks);
                    callAllCompleteTaskError(mErrorTasks);
                    callAllCompleteTaskPause(mPauseTasks);
                    callAllCompleteTask(mUploadTasks);
                }
                callNextTaskExecute();
            }

            @Override
            public void onTaskError(Task task) {
                callEachTaskError(task);
                if (mErrorTasks == null) {
                    mErrorTasks = new ArrayList<>();
                }
                if (!mErrorTasks.contains(task)) {
                    mErrorTasks.add(task);
                }
                //If there is a pause task, it will be removed
                if (mPauseTasks != null && !mPauseTasks.isEmpty()) {
                    if (mPauseTasks.contains(task)) {
                        mPauseTasks.remove(task);
                    }
                }
                //Determine whether all tasks are completed
                if (mUploadTasks != null && currentTaskPosition == mUploadTasks.size() - 1) {
                    //All completed tasks, including success, failure, and suspension
                    callAllCompleteTaskSuccess(mSuccessTasks);
                    callAllCompleteTaskError(mErrorTasks);
                    callAllCompleteTaskPause(mPauseTasks);
                    callAllCompleteTask(mUploadTasks);
                }
                callNextTaskExecute();
            }

            @Override
            public void onTaskPause(Task task) {
                callEachTaskPause(task);
                if (mPauseTasks == null) {
                    mPauseTasks = new ArrayList<>();
                }
                if (!mPauseTasks.contains(task)) {
                    mPauseTasks.add(task);
                }
                //Determine whether all tasks are completed
                if (mUploadTasks != null && currentTaskPosition == mUploadTasks.size() - 1) {
                    //All completed tasks, including success, failure, and suspension
                    callAllCompleteTaskSuccess(mSuccessTasks);
                    callAllCompleteTaskError(mErrorTasks);
                    callAllCompleteTaskPause(mPauseTasks);
                    callAllCompleteTask(mUploadTasks);
                }
                // A task paused while running is counted as skipped, the same as one passed over
                // while paused.
                callNextTaskExecute(true);
            }

            @Override
            public void onTaskProgress(Task task) {
                //callback task progress
                callEachTaskProgress(task);
                int currentTaskProgress = task.getTaskProgressPercentage();
                // Overall percent for the pass: tasks already passed count 100 each, the current
                // task adds its own percent, and tasks passed over without running are left out of
                // both sides. Example: 5 tasks, skipCount 1, position 3 at 40% gives
                // ((3-1)*100+40)/(5-1) = 240/4 = 60. Integer division truncates.
                totalProgress = ((currentTaskPosition - skipCount) * 100 + currentTaskProgress) / (mUploadTasks.size() - skipCount);
                //Taking into account the number of times of the callback, it prevents repeated values.
                if (mOldProgress != totalProgress && totalProgress > mOldProgress) {
                    //If Notification is enabled, the notification progress is updated.
                    notificationProgress(totalProgress);
                    //callback process
                    callAllTaskProgress(totalProgress);
                    //assignment
                    mOldProgress = totalProgress;
                }
            }
        });
        // Only a waiting task (state 0) is started. Any other state is passed over and counted as
        // skipped, so it does not weigh on the progress figure.
        if (mTask.getCurrentTaskState() == Task.TASK_STATE_READY) {
            //start
            mTask.execute();
        } else {
            //A passed-over last task ends the pass as well
            if (currentTaskPosition == mUploadTasks.size() - 1) {
                callAllCompleteTaskSuccess(mSuccessTasks);
                callAllCompleteTaskError(mErrorTasks);
                callAllCompleteTaskPause(mPauseTasks);
                callAllCompleteTask(mUploadTasks);
            }
            callNextTaskExecute(true);
        }
    }

    /**
     * Prepare for the implementation of the next task
     */
    private void callNextTaskExecute() {
        callNextTaskExecute(false);
    }

    /**
     * Prepare for the implementation of the next task
     */
    private void callNextTaskExecute(boolean skip) {
        // Moving to the next task calls straight back into notifyExecuteTask. A run of paused or
        // finished tasks is therefore walked in one nested chain, each raising skipCount, until a
        // waiting task starts or the end is reached.
        if (skip) {
            skipCount++;
        }
        currentTaskPosition++;
        notifyExecuteTask();
    }

    /**
     * return Current execution task
     *
     * @return Current execution task
     */
    private Task getCurrentTask() {
        if (mUploadTasks == null || mUploadTasks.isEmpty()) {
            return null;
        }
        //Boundary protection
        if (currentTaskPosition >= 0 && currentTaskPosition < mUploadTasks.size()) {
            return mUploadTasks.get(currentTaskPosition);
        }
        return null;
    }

    /**
     * Adding a mission
     *
     * @param extraInfo optional parameters
     * @param files     file list
     * @param resumable Whether you need Resume function, if you do not start Resume, you do not take up storage space, and you do not need to pass it.
     */
    public void addTaskGroup(TaskExtraInfo extraInfo, boolean resumable, List<String> files) {
        if (mUploadTasks == null) {
            // Only the task list is synchronized. The success, error and pause lists are plain
            // lists created on first use.
            mUploadTasks = Collections.synchronizedList(new ArrayList<Task>());
        }
        if (null == files || files.isEmpty()) {
            return;
        }
        for (int i = 0; i < files.size(); i++) {
            String url = files.get(i);
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            OssFileUploadTask task = new OssFileUploadTask(this, ossConfig, url);
            task.setTaskExtraInfo(extraInfo);
            task.setTaskUrl(url);
            task.setResumable(resumable);
            mUploadTasks.add(task);
            // Ids are matched by index in files, empty entries included, not by the count of tasks
            // added. An entry with no matching id gets a random UUID.
            if (i >= mTaskIds.size()) {
                task.setTaskId(UUID.randomUUID().toString());
            } else {
                task.setTaskId(mTaskIds.get(i));
            }
        }
    }

    /**
     * Performing arrangements
     *
     * @param extraInfo Additional request
     * @param files     file list
     * @param resumable Whether you need Resume function, if you do not start Resume, you do not take up storage space, and you do not need to pass it.
     */
    public void executeTaskGroup(TaskExtraInfo extraInfo, boolean resumable, List<String> files) {
        //Adding a mission
        addTaskGroup(extraInfo, resumable, files);
        //If there is no task running, you need to trigger execution.
        if (!hasTaskUploadIng) {
            //call execute
            notifyExecuteTask();
        }
    }

    /**
     * Set oss parameters
     *
     * @param ossConfig oss parameter
     */
    public void setOssConfig(OssConfig ossConfig) {
        this.ossConfig = ossConfig;
    }

    /**
     * return All unfinished tasks (Tasks to be executed, Pause, Task list being implemented)
     *
     * @return All unfinished tasks
     */
    public List<Task> getUnFinishTaskList() {
        List<Task> tasks = new ArrayList<>();
        if (mUploadTasks == null || mUploadTasks.isEmpty()) {
            return tasks;
        }
        // States 0, 1 and 4 (waiting, running, paused) count as unfinished.
        for (Task task : mUploadTasks) {
            if (task.getCurrentTaskState() == Task.TASK_STATE_READY
                    || task.getCurrentTaskState() == Task.TASK_STATE_RUNNING
                    || task.getCurrentTaskState() == Task.TASK_STATE_PAUSE) {
                tasks.add(task);
            }
        }
        return tasks;
    }

    /**
     * return Whether there are any tasks currently being performed
     *
     * @return Whether there are any tasks currently being performed
     */
    public boolean isRunningTask() {
        return hasTaskUploadIng;
    }

    /**
     * Pause a waiting (0) or running (1) task, or resume a paused one; a finished task (2) is left as is
     *
     * @param taskId Target tasks ID
     */
    public boolean pauseOrResume(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return false;
        }
        Task task = getTask(taskId);
        if (task == null) {
            //No task with this ID
            return false;
        }
        //Reload tasklistener
        if (!task.equals(getCurrentTask())) {
            task.setTaskListener(new TaskListener() {
                @Override
                public void onTaskStateChange(Task task, int oldState, int currentState) {
                    callEachTaskStateChange(task, oldState, currentState);
                }

                @Override
                public void onTaskSuccess(Task task) {

                }

                @Override
                public void onTaskError(Task task) {

                }

                @Override
                public void onTaskPause(Task task) {

                }

                @Override
                public void onTaskProgress(Task task) {

                }
            });
        }
        //If the task has been completed, it cannot be pause or resume
        if (task.getCurrentTaskState() == Task.TASK_STATE_COMPLETE) {
            return false;
        }
        // Waiting and running tasks are paused. Any other state except 2 falls to the else branch
        // and is resumed.
        if (task.getCurrentTaskState() == Task.TASK_STATE_RUNNING
                || task.getCurrentTaskState() == Task.TASK_STATE_READY) {
            //suspend operation
            task.pause();
            //Add to the pause list
            pushToPauseList(task);
        } else {
            int oldState = task.getCurrentTaskState();
            //Continue
            task.resume();
            //Pause to implementation
            popPauseList(task);
            //A failed task behind the position counted as done in this pass and now waits again, so
            //the counter is incremented; a paused one was counted as skipped when it was passed.
            if (hasTaskUploadIng && oldState == Task.TASK_STATE_FAIL && task.getCurrentTaskState() == Task.TASK_STATE_READY
                    && mUploadTasks.indexOf(task) < currentTaskPosition) {
                skipCount++;
            }
        }
        //Trigger implementation
        if (!hasTaskUploadIng) {
            notifyExecuteTask();
        }
        return true;
    }

    private Task getTask(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return null;
        }
        Task result = null;
        if (mUploadTasks != null && !mUploadTasks.isEmpty()) {
            for (Task task : mUploadTasks) {
                if (task.getTaskId().equals(taskId)) {
                    result = task;
                    break;
                }
            }
        }
        return result;
    }

    private void pushToPauseList(Task task) {
        if (mPauseTasks == null) {
            mPauseTasks = new ArrayList<>();
        }
        if (!mPauseTasks.contains(task)) {
            mPauseTasks.add(task);
        }
    }

    private void popPauseList(Task task) {
        if (mPauseTasks == null || mPauseTasks.isEmpty()) {
            return;
        }
        if (mPauseTasks.contains(task)) {
            mPauseTasks.remove(task);
        }
    }

    /**
     * Pause all unfinished tasks and wait to perform a re-wake
     *
     * @return boolean True execution is successful
     */
    public boolean pauseAll() {
        if (mUploadTasks == null || mUploadTasks.isEmpty()) {
            return false;
        }
        //Pause all waiting and executing tasks
        for (Task task : mUploadTasks) {
            if (task.getCurrentTaskState() == Task.TASK_STATE_RUNNING
                    || task.getCurrentTaskState() == Task.TASK_STATE_READY) {
                task.pause();
                pushToPauseList(task);
            }
        }
        //If no task is running, trigger execution
        if (!hasTaskUploadIng) {
            notifyExecuteTask();
        }
        // Always true here, since the empty case returned above.
        return mUploadTasks != null && !mUploadTasks.isEmpty();
    }

    /**
     * Resume all paused tasks
     *
     * @return Whether the call was successful
     */
    public boolean resumeAll() {
        if (mUploadTasks == null || mUploadTasks.isEmpty()) {
            return false;
        }
        //Resume all paused tasks
        for (Task task : mUploadTasks) {
            if (task.getCurrentTaskState() == Task.TASK_STATE_PAUSE) {
                task.resume();
                popPauseList(task);
            }
        }
        //If no task is running, trigger execution
        if (!hasTaskUploadIng) {
            // With nothing running, resumed tasks are picked up by a new walk from the current
            // position, which wraps to 0 through checkExecute.
            notifyExecuteTask();
        }
        return mUploadTasks != null && !mUploadTasks.isEmpty();
    }

    /**
     * Service Binder
     */
    public final static class ServiceBinder extends Binder {
        /**
         * The binder holds the service weakly, so a client keeping the binder does not keep the
         * service object alive.
         */
        private final WeakReference<TaskService> mService;

        private ServiceBinder(TaskService service) {
            mService = new WeakReference<>(service);
        }

        /**
         * return All unfinished tasks (Tasks to be executed, Pause, Task list being implemented)
         *
         * @return All unfinished tasks
         */
        public List<Task> getUnFinishTaskList() {
            if (mService.get() != null) {
                return mService.get().getUnFinishTaskList();
            }
            // Returns null, not an empty list, once the service is gone.
            return null;
        }

        /**
         * Closing the service Suggestions at the end of APP
         */
        public void stopService() {
            if (mService.get() != null) {
                // A service that is still bound is not destroyed by stopSelf until clients unbind.
                mService.get().stopSelf();
            }
        }

        /**
         * return Whether there is a task that is currently executing
         *
         * @return A task that is currently executed true; Non-tasks being executed false
         */
        public boolean isRunningTask() {
            if (mService.get() != null) {
                return mService.get().isRunningTask();
            }
            return false;
        }

        /**
         * return Is the service running
         *
         * @return Does the service run true logo; Service does not execute false
         */
        public boolean isActive() {
            if (mService.get() != null) {
                return mService.get().isServiceActive();
            }
            return false;
        }

        /**
         * return Service
         */
        public TaskService getService() {
            if (mService != null && mService.get() != null) {
                return mService.get();
            }
            return null;
        }

        /**
         * Pause a waiting or running task, or resume a paused one
         *
         * @param taskId target UUID
         * @return boolean True execution is successful
         */
        public boolean pauseOrResume(String taskId) {
            if (mService.get() != null) {
                return mService.get().pauseOrResume(taskId);
            }
            return false;
        }

        /**
         * Pause all unfinished tasks and wait to perform a re-wake
         *
         * @return boolean True execution is successful
         */
        public boolean pauseAll() {
            if (mService.get() != null) {
                return mService.get().pauseAll();
            }
            return false;
        }

        /**
         * Resume all paused tasks
         *
         * @return boolean True execution is successful
         */
        public boolean resumeAll() {
            if (mService.get() != null) {
                return mService.get().resumeAll();
            }
            return false;
        }
    }

    /**
     * Initialization Initial Notification
     */
    private void initNotification() {
        if (!enableNotification) {
            return;
        }
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        // Channels exist from API 26. Creating an existing channel again does not replace it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME
                    , NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableVibration(false);
            mChannel.enableLights(false);
            //Each notification channel needs to provide an identity ID to refer to it in subsequent calls.
            //, the identification name that is visible to the user and the importance of the level.
            mNotificationManager.createNotificationChannel(mChannel);
        }
        mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        mBuilder.setContentTitle(getString(R.string.start_upload))
                .setContentText(getString(R.string.start_connection_service))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setOngoing(true)
                .setAutoCancel(true)//It's automatically canceled after it has been clicked.
                .setWhen(System.currentTimeMillis());
        //Initialization display default
        mNotificationManager.notify(NOTIFY_ID, mBuilder.build());
    }

    /**
     * The progress of each task feedback needs to be feedback.
     *
     * @param taskProgress Current task progress
     */
    private void notificationProgress(int taskProgress) {
        if (!enableNotification) {
            return;
        }
        if (mBuilder != null) {
            mBuilder.setContentTitle(getString(R.string.uploading))
                    .setContentText(taskProgress + "%")
                    .setProgress(100, taskProgress, false)
                    .setWhen(System.currentTimeMillis());
            Notification notification = mBuilder.build();
            // Plain assignment replaces the flags the builder set, including the ongoing flag.
            // Only-alert-once keeps each progress update from sounding again.
            notification.flags = Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_AUTO_CANCEL;
            if (mNotificationManager != null) {
                mNotificationManager.notify(NOTIFY_ID, notification);
            }
        }
    }

    /**
     * Clear notifications Clear all
     */
    private void notificationCancel() {
        if (!enableNotification) {
            return;
        }
        if (mNotificationManager != null) {
            // cancelAll removes every notification this app posted, not only NOTIFY_ID.
            mNotificationManager.cancelAll();
        }
    }

    /**
     * Callback and broadcast: state changes with the task
     *
     * @param task         task
     * @param oldState     old state
     * @param currentState current state
     */
    protected void callEachTaskStateChange(Task task, int oldState, int currentState) {
        Intent intent = new Intent();
        intent.setAction(UploadTaskReceiver.ACTION_TASK_UPLOAD_CHANGE_STATE);
        // Setting the package limits delivery to receivers in this app's package.
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString(ServiceIntentBundleKey.TASK_ID, task.getTaskId());
        bundle.putInt(ServiceIntentBundleKey.TASK_UPLOAD_OLD_STATE, oldState);
        bundle.putInt(ServiceIntentBundleKey.TASK_UPLOAD_CURRENT_STATE, currentState);
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }


    /**
     * Callback and broadcast: the task progress of each task feedback
     *
     * @param task task progress
     */
    protected void callEachTaskProgress(Task task) {
        Intent intent = new Intent();
        intent.setAction(UploadTaskReceiver.ACTION_TASK_UPLOAD_TASK_EACH_PROGRESS);
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString(ServiceIntentBundleKey.TASK_ID, task.getTaskId());
        bundle.putInt(ServiceIntentBundleKey.TASK_UPLOAD_EACH_PROGRESS, task.getTaskProgressPercentage());
        intent.putExtras(bundle);
        sendBroadcast(intent);
        eachTaskProgress(task);
    }

    /**
     * Interface: task progress for each task feedback
     *
     * @param uploadTask task progress
     */
    public abstract void eachTaskProgress(Task uploadTask);


    /**
     * Callback and broadcast one: the progress of all feedback tasks
     *
     * @param progress The progress of the current session
     */
    protected void callAllTaskProgress(int progress) {
        Intent intent = new Intent();
        intent.setAction(UploadTaskReceiver.ACTION_TASK_UPLOAD_TASK_ALL_PROGRESS);
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putInt(ServiceIntentBundleKey.TASK_UPLOAD_ALL_PROGRESS, progress);
        intent.putExtras(bundle);
        sendBroadcast(intent);
        allTaskProgress(progress);
    }

    /**
     * Interface: overall progress of all tasks
     *
     * @param progress The progress of the current session
     */
    protected abstract void allTaskProgress(int progress);

    /**
     * Callback and broadcast two: After the execution of each mission is successful
     *
     * @param task Upload Task task
     */
    protected void callEachTaskSuccess(Task task) {
        Intent intent = new Intent();
        intent.setAction(UploadTaskReceiver.ACTION_TASK_UPLOAD_TASK_EACH_SUCCESS);
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString(ServiceIntentBundleKey.TASK_ID, task.getTaskId());
        bundle.putParcelable(ServiceIntentBundleKey.TASK_UPLOAD_OSS_RET, task.getTaskResult());
        intent.putExtras(bundle);
        sendBroadcast(intent);
        eachTaskSuccess(task);
    }

    /**
     * Interface 5: Executing the implementation of each task is successful
     */
    protected abstract void eachTaskSuccess(Task task);

    /**
     * Broadcast 6: execution failed after execution of each mission
     */
    protected void callEachTaskError(Task task) {
        Intent intent = new Intent();
        intent.setAction(UploadTaskReceiver.ACTION_TASK_UPLOAD_TASK_EACH_FAILURE);
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString(ServiceIntentBundleKey.TASK_ID, task.getTaskId());
        bundle.putParcelable(ServiceIntentBundleKey.TASK_UPLOAD_OSS_RET, task.getTaskResult());
        intent.putExtras(bundle);
        sendBroadcast(intent);
        eachTaskError(task);
    }

    /**
     * Interface 6: Executing the implementation of each task after execution of each task
     */
    protected abstract void eachTaskError(Task task);

    /**
     * Broadcast 7: Pause after pause the implementation of each task
     */
    protected void callEachTaskPause(Task task) {
        Intent intent = new Intent();
        intent.setAction(UploadTaskReceiver.ACTION_TASK_UPLOAD_TASK_EACH_PAUSE);
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString(ServiceIntentBundleKey.TASK_ID, task.getTaskId());
        bundle.putParcelable(ServiceIntentBundleKey.TASK_UPLOAD_OSS_RET, task.getTaskResult());
        intent.putExtras(bundle);
        sendBroadcast(intent);
        eachTaskPause(task);
    }

    /**
     * Interface 7: every mission feedback is suspended
     */
    protected abstract void eachTaskPause(Task task);

    /**
     * Broadcast 8: The success of the implementation of the task is successful.
     * May be partially successful or partially failed.
     * Need to be processed at the collective task time
     *
     * @param tasks Task list
     */
    protected void callAllCompleteTaskSuccess(List<Task> tasks) {
        Intent intent = new Intent();
        intent.setAction(UploadTaskReceiver.ACTION_TASK_UPLOAD_TASK_ALL_SUCCESS);
        intent.setPackage(getPackageName());
        // The result list extra is added only when there are tasks. Receivers must allow for it to
        // be absent.
        if (tasks != null && !tasks.isEmpty()) {
            ArrayList<OssResult> rets = new ArrayList<>();
            for (Task task : tasks) {
                rets.add(task.getTaskResult());
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(ServiceIntentBundleKey.TASK_UPLOAD_OSS_RET_LIST, rets);
            intent.putExtras(bundle);
        }
        sendBroadcast(intent);
        allCompleteTaskSuccess(tasks);
    }

    /**
     * Interface 8: After each implementation of the task, Interface 8 implements the interface
     * Receive feedback to observe feedback after the success of all tasks
     *
     * @param tasks Task list
     */
    protected abstract void allCompleteTaskSuccess(List<Task> tasks);

    /**
     * Broadcast 9: Execution failed after completion of all tasks
     * May be partially successful or partially failed.
     * Need to be processed at the collective task time
     *
     * @param tasks Task list
     */
    protected void callAllCompleteTaskError(List<Task> tasks) {
        Intent intent = new Intent();
        intent.setAction(UploadTaskReceiver.ACTION_TASK_UPLOAD_TASK_ALL_FAILURE);
        intent.setPackage(getPackageName());
        if (tasks != null && !tasks.isEmpty()) {
            ArrayList<OssResult> rets = new ArrayList<>();
            for (Task task : tasks) {
                rets.add(task.getTaskResult());
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(ServiceIntentBundleKey.TASK_UPLOAD_OSS_RET_LIST, rets);
            intent.putExtras(bundle);
        }
        sendBroadcast(intent);
        allCompleteTaskError(tasks);
    }

    /**
     * Interface 9: Every mission feedback after the implementation of the failure
     *
     * @param tasks Task list
     */
    protected abstract void allCompleteTaskError(List<Task> tasks);

    /**
     * Broadcast 10: Pause after completion of all tasks
     * May be partially successful or partially failed.
     * Need to be processed at the collective task time
     *
     * @param tasks Task list
     */
    protected void callAllCompleteTaskPause(List<Task> tasks) {
        Intent intent = new Intent();
        intent.setAction(UploadTaskReceiver.ACTION_TASK_UPLOAD_TASK_ALL_PAUSE);
        intent.setPackage(getPackageName());
        if (tasks != null && !tasks.isEmpty()) {
            ArrayList<OssResult> rets = new ArrayList<>();
            for (Task task : tasks) {
                rets.add(task.getTaskResult());
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(ServiceIntentBundleKey.TASK_UPLOAD_OSS_RET_LIST, rets);
            intent.putExtras(bundle);
        }
        sendBroadcast(intent);
        allCompleteTaskPause(tasks);
    }

    /**
     * Interface 10: implementation of each task after the end of execution
     *
     * @param tasks Task list
     */
    protected abstract void allCompleteTaskPause(List<Task> tasks);

    /**
     * Broadcast 11: After completion of all tasks, it is finished (success, suspended, failed)
     * May be partially successful or partially failed.
     * Need to be processed at the collective task time
     *
     * @param tasks Task list
     */
    protected void callAllCompleteTask(List<Task> tasks) {
        Intent intent = new Intent();
        intent.setAction(UploadTaskReceiver.ACTION_TASK_UPLOAD_TASK_ALL_COMPLETE);
        intent.setPackage(getPackageName());
        if (tasks != null && !tasks.isEmpty()) {
            ArrayList<OssResult> rets = new ArrayList<>();
            for (Task task : tasks) {
                rets.add(task.getTaskResult());
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(ServiceIntentBundleKey.TASK_UPLOAD_OSS_RET_LIST, rets);
            intent.putExtras(bundle);
        }
        sendBroadcast(intent);
        allCompleteTask(tasks);
    }

    /**
     * Interface eleven: After completion of all tasks, it is finished (success, suspended, failed)
     *
     * @param tasks Task list
     */
    protected abstract void allCompleteTask(List<Task> tasks);
}
