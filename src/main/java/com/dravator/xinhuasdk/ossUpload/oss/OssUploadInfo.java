/*
 * Holds one file's upload request for the OSS uploader: the local path the caller supplies, the
 * net URL the uploader fills in on success, and a task id copied into the result.
 * getUploadLocalUrl and getUploadNetUrl return the same fields as getLocalPath and getNetUrl.
 * Parcelling writes localPath and then netUrl, and reads them back in that order.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.xinhuasdk.ossUpload.upload.UploadInfo;

public class OssUploadInfo extends UploadInfo implements Parcelable {
    //必传,指定的文件路径地址
    private String localPath;
    //不赋值由系统赋值,用户可以从这里面获取上传完成后的网络url地址
    private String netUrl;
    private String taskId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel constructor reads fields in this exact order, so the two must change
        // together.
        dest.writeString(this.localPath);
        dest.writeString(this.netUrl);
    }

    public OssUploadInfo() {
    }

    /**
     * Reads the strings in the same order writeToParcel writes them; reordering either side swaps
     * the two values.
     */
    protected OssUploadInfo(Parcel in) {
        this.localPath = in.readString();
        this.netUrl = in.readString();
    }

    public static final Parcelable.Creator<OssUploadInfo> CREATOR = new Parcelable.Creator<OssUploadInfo>() {
        @Override
        public OssUploadInfo createFromParcel(Parcel source) {
            return new OssUploadInfo(source);
        }

        @Override
        public OssUploadInfo[] newArray(int size) {
            return new OssUploadInfo[size];
        }
    };

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getNetUrl() {
        return netUrl;
    }

    public void setNetUrl(String netUrl) {
        this.netUrl = netUrl;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public String getTaskId() {
        return taskId;
    }

    @Override
    public String getUploadLocalUrl() {
        return localPath;
    }

    @Override
    public String getUploadNetUrl() {
        return netUrl;
    }
}
