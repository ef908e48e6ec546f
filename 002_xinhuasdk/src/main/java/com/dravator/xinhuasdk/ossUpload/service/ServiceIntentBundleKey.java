/*
 * Defines the string keys used to put task-upload state, progress and result values into Intents
 * or Bundles, split into per-task broadcast keys and general keys.
 */
package com.dravator.xinhuasdk.ossUpload.service;

public class ServiceIntentBundleKey {


    /**
     * Constants for Intent communication from service to outside world
     */

    /**
     * BroadcastReceiver intents for communication on per task basis
     */
    /** via broadcast **/
    public static final String TASK_UPLOAD_OLD_STATE = "TASK_UPLOAD_OLD_STATE";
    /**
     * Each key's value is the same text as its field name, so a sender and a receiver must use the
     * same constant to find the extra.
     */
    public static final String TASK_UPLOAD_CURRENT_STATE = "TASK_UPLOAD_CURRENT_STATE";

    /**
     * The ALL keys match the whole-batch callbacks of the task service, such as allTaskProgress,
     * and the EACH keys match the single-task ones.
     */
    public static final String TASK_UPLOAD_ALL_PROGRESS = "TASK_UPLOAD_ALL_PROGRESS";
    public static final String TASK_UPLOAD_EACH_PROGRESS = "TASK_UPLOAD_EACH_PROGRESS";
    public static final String TASK_UPLOAD_ALL_SUCCESS = "TASK_UPLOAD_ALL_SUCCESS";
    public static final String TASK_UPLOAD_ALL_FAILURE = "TASK_UPLOAD_ALL_FAILURE";
    public static final String TASK_UPLOAD_ALL_PAUSE = "TASK_UPLOAD_ALL_PAUSE";


    /**
     * These three match eachTaskSuccess, eachTaskError and eachTaskPause.
     */
    public static final String TASK_UPLOAD_EACH_SUCCESS = "TASK_UPLOAD_EACH_SUCCESS";
    public static final String TASK_UPLOAD_EACH_FAILURE = "TASK_UPLOAD_EACH_FAILURE";
    public static final String TASK_UPLOAD_EACH_PAUSE = "TASK_UPLOAD_EACH_PAUSE";


    /**
     * Other common constants for outsiders
     */
    public static final String ENABLE_NOTIFICATION = "ENABLE_NOTIFICATION";
    /**
     * General keys, not tied to any one event.
     */
    public static final String TASK_ID = "TASK_ID";
    public static final String TASK_UPLOAD_LOCAL_URL = "TASK_UPLOAD_LOCAL_URL";


}
