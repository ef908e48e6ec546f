/*
 * Describes one upload: its task id, its local source and its network destination.
 */
package com.dravator.xinhuasdk.ossUpload.upload;

public abstract class UploadInfo {


    public abstract String getTaskId();
    public abstract String getUploadLocalUrl();

    public abstract String getUploadNetUrl();

}
