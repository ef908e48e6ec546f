/*
 * Carries the outcome of one OSS upload as eight string fields and implements Parcelable, so
 * UploadTaskReceiver can read it from broadcast extras with getParcelable and
 * getParcelableArrayList. writeToParcel and the Parcel constructor handle the fields in the same
 * fixed order, and CREATOR connects that constructor to Android's unparceling.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

import android.os.Parcel;
import android.os.Parcelable;

public class OssResult implements Parcelable {

    private String taskId;
    private String localUrl;
    private String completeResultUrl;
    private String ossAccessId;
    private String ossAccessKey;
    private String ossEndPoint;
    private String ossBucketName;
    private String ossObjectKey;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getCompleteResultUrl() {
        return completeResultUrl;
    }

    public void setCompleteResultUrl(String completeResultUrl) {
        this.completeResultUrl = completeResultUrl;
    }

    public String getOssAccessId() {
        return ossAccessId;
    }

    public void setOssAccessId(String ossAccessId) {
        this.ossAccessId = ossAccessId;
    }

    public String getOssAccessKey() {
        return ossAccessKey;
    }

    public void setOssAccessKey(String ossAccessKey) {
        this.ossAccessKey = ossAccessKey;
    }

    public String getOssEndPoint() {
        return ossEndPoint;
    }

    public void setOssEndPoint(String ossEndPoint) {
        this.ossEndPoint = ossEndPoint;
    }

    public String getOssBucketName() {
        return ossBucketName;
    }

    public void setOssBucketName(String ossBucketName) {
        this.ossBucketName = ossBucketName;
    }

    public String getOssObjectKey() {
        return ossObjectKey;
    }

    public void setOssObjectKey(String ossObjectKey) {
        this.ossObjectKey = ossObjectKey;
    }

    /**
     * 0 means the parcel holds no file descriptors, which is true because only strings are
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the read order in OssResult(Parcel); adding, removing or
     * reordering a field on only one side shifts every value after it. For example, dropping
     * localUrl on this side would make the reader put completeResultUrl into localUrl. writeString
     * accepts null, so unset fields arrive as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.taskId);
        dest.writeString(this.localUrl);
        dest.writeString(this.completeResultUrl);
        dest.writeString(this.ossAccessId);
        dest.writeString(this.ossAccessKey);
        dest.writeString(this.ossEndPoint);
        dest.writeString(this.ossBucketName);
        dest.writeString(this.ossObjectKey);
    }

    /**
     * No-argument constructor for building a result with the setters; all fields start as null.
     */
    public OssResult() {
    }

    /**
     * Protected so only CREATOR and subclasses call it; it reads the eight strings in exactly the
     * order writeToParcel wrote them.
     */
    protected OssResult(Parcel in) {
        this.taskId = in.readString();
        this.localUrl = in.readString();
        this.completeResultUrl = in.readString();
        this.ossAccessId = in.readString();
        this.ossAccessKey = in.readString();
        this.ossEndPoint = in.readString();
        this.ossBucketName = in.readString();
        this.ossObjectKey = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when unparceling; without it
     * getParcelable cannot rebuild an OssResult.
     */
    public static final Parcelable.Creator<OssResult> CREATOR = new Parcelable.Creator<OssResult>() {
        @Override
        public OssResult createFromParcel(Parcel source) {
            return new OssResult(source);
        }

        @Override
        public OssResult[] newArray(int size) {
            return new OssResult[size];
        }
    };

    /**
     * Prints all eight fields in declaration order, and a null field appears as the text null
     * between quotes.
     */
    @Override
    public String toString() {
        return "OssResult{" +
                "taskId='" + taskId + '\'' +
                ", localUrl='" + localUrl + '\'' +
                ", completeResultUrl='" + completeResultUrl + '\'' +
                ", ossAccessId='" + ossAccessId + '\'' +
                ", ossAccessKey='" + ossAccessKey + '\'' +
                ", ossEndPoint='" + ossEndPoint + '\'' +
                ", ossBucketName='" + ossBucketName + '\'' +
                ", ossObjectKey='" + ossObjectKey + '\'' +
                '}';
    }
}
