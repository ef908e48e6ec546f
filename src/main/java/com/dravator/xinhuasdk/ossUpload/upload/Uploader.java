/*
 * Uploads a given UploadInfo, can be paused, and reports through one progress listener and one
 * state listener.
 */
package com.dravator.xinhuasdk.ossUpload.upload;

public interface Uploader <T extends UploadInfo>{

    void upload(T uploadInfo);

    void pause();

    void setUploadProgressListener(UploadProgressListener uploadProgressListener);

    void setUploadStateListener(UploadStateListener uploadStateListener);

}
