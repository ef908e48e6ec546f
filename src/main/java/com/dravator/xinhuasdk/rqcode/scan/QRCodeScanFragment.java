/*
 * Camera scanning screen for QR and bar codes that returns the decoded text to its host activity.
 * onCreateView reads a ScanConfig from the arguments, applies it to the status bar, title bar and
 * ScanView, and asks for the camera permission. A grant starts spotting and a denial closes the
 * screen. QRCodeScanView reports through the QRCodeView.Delegate methods here, and a non-empty
 * result finishes with RESULT_OK. The title bar can also open a gallery picker, whose chosen image
 * path goes back to the scan view for decoding.
 */
package com.dravator.xinhuasdk.rqcode.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.imageloader.loader.PictureSelectorImageEngine;
import com.dravator.xinhuasdk.rqcode.scan.view.QRCodeScanView;
import com.dravator.xinhuasdk.rqcode.scan.view.QRCodeView;
import com.dravator.xinhuasdk.rqcode.scan.view.ScanView;
import com.dravator.xinhuasdk.utils.DeviceUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.widget.titlebar.CommonTitleBar;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * @describe 二维码／条形码扫描界面
 */
public class QRCodeScanFragment extends Fragment implements QRCodeView.Delegate {
    /**
     * Set in onAttach and cleared in onDetach; every cast to Activity below relies on the fragment
     * being attached to an activity.
     */
    private Context mContext;
    View mStatusBarBackgroundView;
    CommonTitleBar mTitleBar;
    QRCodeScanView mQrCodeScanView;
    private ScanConfig mScanConfig;
    private RxPermissions mRxPermissions;
    /**
     * The bundle becomes the arguments read by initBundle; null yields a default ScanConfig.
     */
    public static QRCodeScanFragment newInstance(Bundle bundle) {
        QRCodeScanFragment qrCodeScanFragment = new QRCodeScanFragment();
        qrCodeScanFragment.setArguments(bundle);
        return qrCodeScanFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the init methods, which all read mScanConfig without a null check.
        // Arguments, when present, must therefore hold a ScanConfig under ScanConfig.KEY_CONFIG.
        initBundle(getArguments());
        View view = inflater.inflate(R.layout.xinhua_fragment_qrcode_scan, container, false);
        mStatusBarBackgroundView = view.findViewById(R.id.v_status_bar_bg);
        mTitleBar                = view.findViewById(R.id.title_bar);
        mQrCodeScanView          = view.findViewById(R.id.zxing_scan_view);
        // The status-bar view must be found first, because initStatusBar resizes it.
        initStatusBar((Activity) mContext);
        initTitleBar();
        initScanView();
        initPermission();
        return view;
    }

    private void initBundle(@Nullable Bundle bundle) {
        if (null == bundle) {
            // Without arguments, as when the hosting activity was started with no extras, all
            // settings are defaults.
            mScanConfig = new ScanConfig();
        } else {
            mScanConfig = bundle.getParcelable(ScanConfig.KEY_CONFIG);
        }
    }

    private void initStatusBar(Activity activity) {
        // The layout is extended under the status bar, so a separate view sized to the status bar
        // fills that strip.
        Window window = activity.getWindow();
        //设置让应用主题内容占据状态栏
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        //设置状态栏颜色透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //初始化状态栏背景View
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mStatusBarBackgroundView
                .getLayoutParams();
        // Height comes from DeviceUtils so the view matches the strip the layout now extends into.
        layoutParams.height = DeviceUtils.getStatuBarHeight(mContext);
        mStatusBarBackgroundView.setLayoutParams(layoutParams);
        // A configured color of 0 counts as unset and keeps the layout's own background, so fully
        // transparent (also 0) cannot be chosen here.
        if (0 != mScanConfig.getStatusBarBackgroundColor()) {
            mStatusBarBackgroundView.setBackgroundColor(mScanConfig.getStatusBarBackgroundColor());
        }
    }

    private void initTitleBar() {
        mTitleBar.setTitleTextColorResource(R.color.white);
        mTitleBar.hideElevation();
        // A title-bar color of 0 falls back to the transparent color resource, and a back drawable
        // of 0 falls back to the default back selector.
        mTitleBar.setTitleBarBackgroundColor( mScanConfig.getTitleBarBackgroundColor() == 0 ? ContextCompat.getColor(mContext, R.color.all_transparent) : mScanConfig.getTitleBarBackgroundColor());
        mTitleBar.setTitle(mScanConfig.getTitle());
        mTitleBar.setLeftOnlyImageBtn(mScanConfig.getBackDrawable() == 0 ? R.drawable.btn_back_selector : mScanConfig.getBackDrawable(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the screen without setting a result.
                finishActivity();
            }
        });
        if (mScanConfig.isShowPictureSelector()) {
            TextView rightText = mTitleBar.setRightOnlyTextBtn(R.string.qrcode_picture_selector, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPictureSelector();
                }
            });
            rightText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }
    }

    /**
     * Opens a single-image gallery with no camera tile, no GIFs and compression on. The choice
     * comes back to this fragment's onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void openPictureSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .imageSpanCount(4)
                .previewImage(true)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .isGif(false)
                .imageEngine(new PictureSelectorImageEngine())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void initPermission() {
        // Created once, and only while added, since it needs the host activity; if the fragment is
        // not added, no permission is asked and spotting does not start here.
        if (mRxPermissions == null && isAdded()){
            mRxPermissions = new RxPermissions((Activity) mContext);
        }
        if (mRxPermissions == null) return;
        mRxPermissions.request(Manifest.permission.CAMERA)
                .subscribe((Consumer<Boolean>) granted -> {
                    if (granted) {
                        mQrCodeScanView.startSpotAndShowRect();
                    } else {
                        // Denial closes the screen with no result data.
                        finishActivity();
                    }
                });
    }

    private void initScanView() {
        ScanView scanView = mQrCodeScanView.getScanView();
        // Each setting is applied only when it is non-zero or non-empty, so unset values keep
        // ScanView's own defaults; the scan line drawable is a resource id decoded to a bitmap.
        if (0 != mScanConfig.getScanWindowWidth()) {
            scanView.setRectWidth(mScanConfig.getScanWindowWidth());
        }
        if (!TextUtils.isEmpty(mScanConfig.getScanTipContent())) {
            scanView.setTipText(mScanConfig.getScanTipContent());
        }
        if (0 != mScanConfig.getScanLineColor()) {
            scanView.setScanLineColor(mScanConfig.getScanLineColor());
        }
        if (0 != mScanConfig.getScanLineDrawable()) {
            scanView.setScanLineBitmap(BitmapFactory.decodeResource(this.getResources(), mScanConfig.getScanLineDrawable()));
        }
        if (0 != mScanConfig.getBorderColor()) {
            scanView.setBorderColor(mScanConfig.getBorderColor());
        }
        if (0 != mScanConfig.getMaskColor()) {
            scanView.setMaskColor(mScanConfig.getMaskColor());
        }
        if (0 != mScanConfig.getCornerColor()) {
            scanView.setCornerColor(mScanConfig.getCornerColor());
        }
        if (0 != mScanConfig.getCornerLength()) {
            scanView.setCornerLength(mScanConfig.getCornerLength());
        }
        if (0 != mScanConfig.getCornerWidth()) {
            // The configured corner width is passed as the corner size.
            scanView.setCornerSize(mScanConfig.getCornerWidth());
        }
        // From here on, scan outcomes arrive at the delegate methods of this fragment.
        mQrCodeScanView.setDelegate(this);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // An empty result shows a toast and restarts spotting, leaving the screen open for another
        // try.
        if (TextUtils.isEmpty(result)) {
            HToast.show(R.string.qrcode_no_code);
            mQrCodeScanView.startSpot();
        } else {
            finishActivity(result);
        }
    }

    /**
     * Brightness changes are ignored.
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Shows only a toast; the screen stays open.
        HToast.show(R.string.qrcode_open_camera_error);
    }

    private void finishActivity() {
        // Used for back and permission denial; the activity then finishes with its default result
        // and no data.
        finishActivity(null);
    }

    private void finishActivity(String result) {
        // Only a non-empty result is returned, as RESULT_OK with ScanConfig.KEY_RESULT, which
        // QRCodeScanManager.handleScanResult reads.
        if (!TextUtils.isEmpty(result)) {
            Intent intent = new Intent();
            intent.putExtra(ScanConfig.KEY_RESULT, result);
            ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
        }
        ((Activity) mContext).finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Spotting stopped in onStop starts again when the screen comes back, once the camera may
        // be used.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mQrCodeScanView.startSpotAndShowRect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops spotting and hides the frame while the screen is not visible.
        mQrCodeScanView.stopSpotAndHiddenRect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mQrCodeScanView.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Spotting restarts before the selection is checked, so cancelling the gallery also
            // resumes scanning.
            mQrCodeScanView.startSpotAndShowRect();//重新显示识别区域
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (null == selectList || selectList.isEmpty()) {
                return;
            }
            LocalMedia localMedia = selectList.get(0);
            if (null == localMedia) {
                return;
            }
            // Only the first pick is used; the compressed path is preferred, and an empty one
            // falls back to the original path.
            mQrCodeScanView.decodeQRCode( TextUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getPath() : localMedia.getCompressPath());
        }
    }
}
