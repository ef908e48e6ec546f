/*
 * Holds the look of a QR scan screen (colours, title, drawables, window and corner sizes, tip
 * text) as a Parcelable that callers fill through chained setters. forResult packs the object into
 * an Intent extra under KEY_CONFIG and launches QRCodeScanActivity for a result. The launch goes
 * through the manager's Fragment when there is one, else through its Activity. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them, and the manager
 * reference is not part of the parcel.
 */
package com.dravator.xinhuasdk.rqcode.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

/**
 * 扫码参数配置类
 */
public class ScanConfig implements Parcelable {
    /**
     * Bundle key under which forResult stores this config; code reading the extra back must use
     * the same key.
     */
    public static final String KEY_CONFIG = "KEY_CONFIG";
    public static final String KEY_RESULT = "KEY_RESULT";
    /**
     * 状态栏背景颜色
     */
    private int statusBarBackgroundColor;
    private int titleBarBackgroundColor;

    /**
     * 标题内容
     */
    private String title;

    /**
     * 返回按钮图标
     */
    private int backDrawable;

    /**
     * 是否显示选择图片
     */
    private boolean isShowPictureSelector;

    /**
     * 扫码线的颜色
     */
    private int scanLineColor;
    /**
     * 扫码线的图标
     */
    private int scanLineDrawable;

    /**
     * 扫码窗口的宽度
     */
    private int scanWindowWidth;

    /**
     * 扫码提示文本
     */
    private String scanTipContent;

    /**
     * 边框颜色
     */
    private int borderColor;
    /**
     * 扫码窗外填充色
     */
    private int maskColor;
    /**
     * 四个角的颜色
     */
    private int cornerColor;
    /**
     * 四个角的宽度
     */
    private int cornerWidth;
    /**
     * 四个角的长度
     */
    private int cornerLength;

    /**
     * Supplies the Activity and optional Fragment used by forResult. It is set only by the
     * one-argument constructor and is not written to the parcel, so instances rebuilt by CREATOR
     * hold null here.
     */
    private QRCodeScanManager mScanManager;

    /**
     * Leaves every field at its Java default (0, false, null) and sets no manager. forResult reads
     * the manager, so a config meant to launch the scan should come from the other constructor.
     */
    public ScanConfig() { }

    public ScanConfig(QRCodeScanManager manager) {
        mScanManager = manager;
    }

    /**
     * Reads values in the same order and with the same types that writeToParcel writes them.
     * Adding, removing or reordering a field in only one of the two methods shifts every later
     * value, for example a string read where an int was written.
     */
    protected ScanConfig(Parcel in) {
        statusBarBackgroundColor = in.readInt();
        titleBarBackgroundColor = in.readInt();
        title = in.readString();
        backDrawable = in.readInt();
        // The boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        isShowPictureSelector = in.readByte() != 0;
        scanLineColor = in.readInt();
        scanLineDrawable = in.readInt();
        scanWindowWidth = in.readInt();
        scanTipContent = in.readString();
        borderColor = in.readInt();
        maskColor = in.readInt();
        cornerColor = in.readInt();
        cornerWidth = in.readInt();
        cornerLength = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusBarBackgroundColor);
        dest.writeInt(titleBarBackgroundColor);
        dest.writeString(title);
        dest.writeInt(backDrawable);
        dest.writeByte((byte) (isShowPictureSelector ? 1 : 0));
        dest.writeInt(scanLineColor);
        dest.writeInt(scanLineDrawable);
        dest.writeInt(scanWindowWidth);
        dest.writeString(scanTipContent);
        dest.writeInt(borderColor);
        dest.writeInt(maskColor);
        dest.writeInt(cornerColor);
        dest.writeInt(cornerWidth);
        dest.writeInt(cornerLength);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild the config from a Parcel when the Bundle extra is read back; newArray
     * only allocates an empty typed array.
     */
    public static final Creator<ScanConfig> CREATOR = new Creator<ScanConfig>() {
        @Override
        public ScanConfig createFromParcel(Parcel in) {
            return new ScanConfig(in);
        }

        @Override
        public ScanConfig[] newArray(int size) {
            return new ScanConfig[size];
        }
    };

    /**
     * Setters return this so calls chain, e.g. new
     * ScanConfig(manager).setTitle(t).setScanLineColor(c).forResult(1).
     */
    public ScanConfig setShowPictureSelector(boolean isShowPictureSelector) {
        this.isShowPictureSelector = isShowPictureSelector;
        return this;
    }
    public boolean isShowPictureSelector() {
        return isShowPictureSelector;
    }

    public ScanConfig setScanLineColor(int scanLineColor) {
        this.scanLineColor = scanLineColor;
        return this;
    }

    public int getScanLineColor() {
        return scanLineColor;
    }

    public ScanConfig setScanLineDrawable(int sanLineDrawable) {
        this.scanLineDrawable = sanLineDrawable;
        return this;
    }

    public int getScanLineDrawable() {
        return scanLineDrawable;
    }

    public int getStatusBarBackgroundColor() {
        return statusBarBackgroundColor;
    }

    public ScanConfig setStatusBarBackgroundColor(int statusBarBackgroundColor) {
        this.statusBarBackgroundColor = statusBarBackgroundColor;
        return this;
    }

    public int getTitleBarBackgroundColor() {
        return titleBarBackgroundColor;
    }

    public ScanConfig setTitleBarBackgroundColor(int titleBarBackgroundColor) {
        this.titleBarBackgroundColor = titleBarBackgroundColor;
        return this;
    }

    public ScanConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public int getBackDrawable() {
        return backDrawable;
    }

    public ScanConfig setBackDrawable(int backDrawable) {
        this.backDrawable = backDrawable;
        return this;
    }

    public int getScanWindowWidth() {
        return scanWindowWidth;
    }

    public ScanConfig setScanWindowWidth(int scanWindowWidth) {
        this.scanWindowWidth = scanWindowWidth;
        return this;
    }

    public String getScanTipContent() {
        return scanTipContent;
    }

    public ScanConfig setScanTipContent(String scanTipContent) {
        this.scanTipContent = scanTipContent;
        return this;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public ScanConfig setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public int getMaskColor() {
        return maskColor;
    }

    public ScanConfig setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        return this;
    }

    public int getCornerColor() {
        return cornerColor;
    }

    public ScanConfig setCornerColor(int cornerColor) {
        this.cornerColor = cornerColor;
        return this;
    }

    public int getCornerWidth() {
        return cornerWidth;
    }

    public ScanConfig setCornerWidth(int cornerWidth) {
        this.cornerWidth = cornerWidth;
        return this;
    }

    public int getCornerLength() {
        return cornerLength;
    }

    /**
     * Stores the value as given, with no unit conversion here.
     */
    public ScanConfig setCornerLength(int cornerDpLength) {
        this.cornerLength = cornerDpLength;
        return this;
    }

    /**
     * Returns without launching when the manager has no Activity. When a Fragment is present the
     * request is started from it, so the fragment's onActivityResult receives the result with
     * requestCode; otherwise the Activity receives it.
     */
    public void forResult(int requestCode) {
        Activity activity = mScanManager.getActivity();
        if (activity == null) return;
        Intent intent = new Intent(activity, QRCodeScanActivity.class);
        Bundle bundle = new Bundle();
        // Only the fields written by writeToParcel travel with the Intent.
        bundle.putParcelable(KEY_CONFIG, this);
        intent.putExtras(bundle);
        Fragment fragment = mScanManager.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        }else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
