/*
 * Hosts QRCodeScanFragment in fl_content and passes its intent extras through as the fragment's
 * arguments.
 */
package com.dravator.xinhuasdk.rqcode.scan;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dravator.xinhuasdk.R;

/**
 * @describe 二维码／条形码扫描界面
 */

public class QRCodeScanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinhua_activity_fragment_container);
        //加载QRCodeScanFragment
        String fragmentTag = QRCodeScanFragment.class.getName();
        FragmentManager  fragmentManager  = getSupportFragmentManager();

        // Looking up by tag skips the add when the fragment manager already holds the fragment, as
        // after recreation, so the scanner is never added twice.
        Fragment mFragment = fragmentManager.findFragmentByTag(fragmentTag);
        if (mFragment == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The activity's extras become the fragment's arguments, so a ScanConfig under
            // ScanConfig.KEY_CONFIG reaches initBundle.
            fragmentTransaction.add(R.id.fl_content, QRCodeScanFragment.newInstance(getIntent().getExtras()), fragmentTag);
            // commitAllowingStateLoss lets the add go through even after state has been saved.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
