/*
 * Carries one upload's local file path and, once the upload succeeds, its remote URL, and can be
 * passed through an Android Parcel. OssUploader reads the path through getUploadLocalUrl and
 * writes netUrl back when the put succeeds.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.xinhuasdk.ossUpload.upload.UploadInfo;

public class OssUploadInfo extends UploadInfo implements Parcelable{

    private String localPath;
    private String netUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these two fields are written, and the Parcel constructor must read them back in
        // this same order.
        dest.writeString(this.localPath);
        dest.writeString(this.netUrl);
    }

    public OssUploadInfo() {
    }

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

    @Override
    public String getUploadLocalUrl() {
        return localPath;
    }

    @Override
    public String getUploadNetUrl() {
        return netUrl;
    }
}
