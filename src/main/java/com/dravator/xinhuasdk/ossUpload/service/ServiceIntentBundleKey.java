/*
 * Defines string keys for upload task state, progress, results, task ids, a local URL and a
 * notification flag, with each key's value equal to its own field name.
 */
package com.dravator.xinhuasdk.ossUpload.service;

public class ServiceIntentBundleKey {

    public static final String TASK_UPLOAD_OLD_STATE = "TASK_UPLOAD_OLD_STATE";
    public static final String TASK_UPLOAD_CURRENT_STATE = "TASK_UPLOAD_CURRENT_STATE";
    public static final String TASK_UPLOAD_ALL_PROGRESS = "TASK_UPLOAD_ALL_PROGRESS";
    public static final String TASK_UPLOAD_EACH_PROGRESS = "TASK_UPLOAD_EACH_PROGRESS";
    public static final String TASK_UPLOAD_OSS_RET_LIST = "TASK_UPLOAD_OSS_RET_LIST";
    public static final String TASK_UPLOAD_OSS_RET = "TASK_UPLOAD_OSS_RET";

    public static final String ENABLE_NOTIFICATION = "ENABLE_NOTIFICATION";
    /**
     * The string values must stay distinct, since two constants sharing one string would address
     * the same stored entry.
     */
    public static final String TASK_ID = "TASK_ID";
    public static final String TASK_ID_LIST = "TASK_ID_LIST";
    public static final String TASK_UPLOAD_LOCAL_URL = "TASK_UPLOAD_LOCAL_URL";
}
