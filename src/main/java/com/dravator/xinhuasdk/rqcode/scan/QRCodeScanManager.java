/*
 * Entry point for a scan: Builder wraps an activity or fragment in weak references, and openScan
 * returns a ScanConfig tied to this manager. handleScanResult reads the text a finished scan put
 * in its result intent.
 */
package com.dravator.xinhuasdk.rqcode.scan;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * @describe 二维码/条形码扫码管理者。获取能够 发现二维码、解码相应码值、监听二维码扫描结果
 */

public class QRCodeScanManager {
    /**
     * Weak references keep the manager from holding the screen alive, so both getters may return
     * null once it is gone.
     */
    private final WeakReference<Activity> mActivity;
    private final WeakReference<Fragment>  mFragment;

    private QRCodeScanManager(Activity activity){
        this(activity,null);
    }

    private QRCodeScanManager(Fragment fragment){
        // fragment.getActivity() is null while the fragment is not attached.
        this(fragment.getActivity(),fragment);
    }

    private QRCodeScanManager(Activity activity, Fragment fragment) {
        mFragment = new WeakReference<>(fragment);
        mActivity = new WeakReference<>(activity);
    }

    public static QRCodeScanManager Builder(Activity activity){
        return new QRCodeScanManager(activity);
    }

    public static QRCodeScanManager Builder(Fragment fragment){
        return new QRCodeScanManager(fragment);
    }

    public ScanConfig openScan(){
        return new ScanConfig(this);
    }

    @Nullable
    Activity getActivity(){
        return mActivity.get();
    }

    @Nullable
    Fragment getFragment(){
        return (null != mFragment) ? mFragment.get() : null;
    }

    public static String handleScanResult(Intent intent){
        // Returns null when there is no intent or it lacks ScanConfig.KEY_RESULT, as after back or
        // a denied permission.
        if (null == intent){
            return null;
        }
        return intent.getStringExtra(ScanConfig.KEY_RESULT);
    }
}
