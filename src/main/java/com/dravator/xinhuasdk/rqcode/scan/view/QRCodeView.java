/*
 * Hosts a camera preview SurfaceView under a ScanView overlay and drives frame-by-frame decoding.
 * startSpot opens the camera and asks for one preview frame. onPreviewFrame checks brightness and
 * sends the frame to processData on an io thread, and the result comes back on the main thread: a
 * miss asks for the next one-shot frame, and a hit stops spotting and calls the Delegate.
 * mSpotting decides whether results are still wanted, and mDecoding keeps one decode in flight.
 */
package com.dravator.xinhuasdk.rqcode.scan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 相机预览加扫码框。开始识别后逐帧取预览数据在子线程中识别，识别到后停止识别并通知 {@link Delegate}；
 * 也可识别一张本地图片（{@link #decodeQRCode(String)}）。
 */
@SuppressWarnings("deprecation")
public abstract class QRCodeView extends RelativeLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {

    /** 预览帧平均亮度低于此值视为环境过暗 */
    private static final int DARK_THRESHOLD = 60;

    protected final SurfaceView mPreview;
    protected final ScanView mScanView;
    protected Camera mCamera;
    protected Delegate mDelegate;
    /**
     * Set by surfaceCreated. startCamera attaches the preview display only when this is true;
     * otherwise surfaceCreated attaches it later.
     */
    private boolean mSurfaceReady;
    /**
     * True while frames should be decoded; cleared by stopSpot and by a successful preview result.
     */
    private boolean mSpotting;
    /**
     * Allows at most one preview-frame decode at a time; onPreviewFrame ignores frames while this
     * is set.
     */
    private boolean mDecoding;
    /**
     * Null until the first frame is measured, so the first brightness reading always reaches the
     * Delegate.
     */
    private Boolean mDark;
    /**
     * Holds only preview decodes, so stopSpot can dispose them; picture decodes are not tracked
     * here.
     */
    private Disposable mDecodeTask;

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPreview = new SurfaceView(context);
        // This view receives the surface lifecycle callbacks, which tell it when the preview can
        // be attached.
        mPreview.getHolder().addCallback(this);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanView = new ScanView(context);
        // Added second, so the overlay draws above the preview.
        addView(mScanView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public interface Delegate {
        /**
         * @param result 码中的文字，识别图片失败时为 null
         */
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    /**
     * 识别一帧预览数据（NV21），识别不到返回 null；在子线程调用
     */
    protected abstract String processData(byte[] data, int width, int height);

    /**
     * 识别一个图片文件，识别不到返回 null；在子线程调用
     */
    protected abstract String processPicturePath(String picturePath);

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanView getScanView() {
        return mScanView;
    }

    /**
     * 打开后置相机并预览；打不开时通知 {@link Delegate#onScanQRCodeOpenCameraError()}
     */
    public void startCamera() {
        // A camera that is already open is not reopened.
        if (mCamera != null) {
            return;
        }
        try {
            // Camera.open with no argument opens the first back-facing camera and returns null
            // when there is none.
            mCamera = Camera.open();
            if (mCamera == null) {
                throw new IllegalStateException("no back camera");
            }
            // Rotates the displayed preview 90 degrees for portrait; the frame data itself is not
            // rotated.
            mCamera.setDisplayOrientation(90);
            if (mSurfaceReady) {
                mCamera.setPreviewDisplay(mPreview.getHolder());
            }
            mCamera.startPreview();
        } catch (Exception e) {
            // Releases a partly opened camera before reporting, which leaves mCamera null.
            stopCamera();
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    public void stopCamera() {
        // Stops decoding first, so no pending result uses the camera being released.
        stopSpot();
        if (mCamera != null) {
            // Detaches this callback before the preview is stopped and the camera released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 开始识别（必要时先打开相机）
     */
    public void startSpot() {
        startCamera();
        // mCamera stays null when opening failed, and then spotting does not begin.
        if (mCamera != null) {
            mSpotting = true;
            // A one-shot callback delivers a single frame, so each frame must be requested again;
            // handleResult does this after a miss.
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    public void stopSpot() {
        mSpotting = false;
        if (mDecodeTask != null) {
            // Disposing drops the pending result, so a late decode does not reach the Delegate.
            mDecodeTask.dispose();
            mDecodeTask = null;
        }
        mDecoding = false;
    }

    public void startSpotAndShowRect() {
        mScanView.setShowRect(true);
        startSpot();
    }

    /**
     * 停止识别、隐藏扫码框并关闭相机
     */
    public void stopSpotAndHiddenRect() {
        mScanView.setShowRect(false);
        stopCamera();
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Drops frames after stopSpot and while a decode is in flight.
        if (!mSpotting || mDecoding || camera == null || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Passing width*height limits sampling to the luminance bytes at the start of the NV21
        // frame.
        checkBrightness(data, size.width * size.height);
        mDecoding = true;
        // Null is mapped to empty because an RxJava Observable cannot emit null; an empty string
        // then means no code was found.
        handleResult(Observable.fromCallable(() -> nullToEmpty(processData(data, size.width, size.height))), true);
    }

    /**
     * 识别本地图片，结果（识别不到为 null）交给 {@link Delegate#onScanQRCodeSuccess(String)}
     */
    public void decodeQRCode(String picturePath) {
        // Not stored in mDecodeTask, so stopSpot does not cancel it.
        handleResult(Observable.fromCallable(() -> nullToEmpty(processPicturePath(picturePath))), false);
    }

    private static String nullToEmpty(String result) {
        return result == null ? "" : result;
    }

    /**
     * 预览帧识别不到时继续取下一帧；图片识别不到时把 null 交给 Delegate
     */
    @SuppressLint("CheckResult")
    private void handleResult(Observable<String> decoding, boolean fromPreview) {
        // Decoding runs on the io scheduler and the result is delivered on the main thread, where
        // the state fields are read and updated.
        Disposable task = decoding.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (fromPreview) {
                        // Cleared first, so the next frame can be accepted even when the result is
                        // discarded.
                        mDecoding = false;
                        // If spotting was stopped while this frame was decoding, the result is
                        // discarded.
                        if (!mSpotting) {
                            return;
                        }
                        // An empty result is a miss: another frame is requested and spotting
                        // continues.
                        if (result.isEmpty()) {
                            if (mCamera != null) {
                                mCamera.setOneShotPreviewCallback(this);
                            }
                            return;
                        }
                        // A hit stops spotting, so later frames are ignored until startSpot is
                        // called again.
                        mSpotting = false;
                    }
                    if (mDelegate != null) {
                        // Picture decodes also end here; empty is turned back into null for the
                        // Delegate.
                        mDelegate.onScanQRCodeSuccess(result.isEmpty() ? null : result);
                    }
                }, error -> {
                    if (fromPreview) {
                        // A failed preview decode only clears the flag; a failed picture decode is
                        // reported as null.
                        mDecoding = false;
                    } else if (mDelegate != null) {
                        mDelegate.onScanQRCodeSuccess(null);
                    }
                });
        if (fromPreview) {
            mDecodeTask = task;
        }
    }

    private void checkBrightness(byte[] data, int pixels) {
        long sum = 0;
        int samples = 0;
        // Samples every tenth byte of the luminance plane, so a 1920x1080 frame gives 207,360
        // samples.
        for (int i = 0; i < pixels && i < data.length; i += 10) {
            sum += data[i] & 0xFF;
            samples++;
        }
        // An average below 60 out of 255 counts as dark; with no samples the frame counts as
        // bright.
        boolean dark = samples > 0 && sum / samples < DARK_THRESHOLD;
        // The Delegate is told only when the state flips, not on every frame.
        if (mDark == null || mDark != dark) {
            mDark = dark;
            if (mDelegate != null) {
                mDelegate.onCameraAmbientBrightnessChanged(dark);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The surface may appear after startCamera has run, so the preview is attached here as
        // well.
        mSurfaceReady = true;
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
            } catch (Exception e) {
                stopCamera();
                if (mDelegate != null) {
                    mDelegate.onScanQRCodeOpenCameraError();
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // After this, startCamera does not attach the display until a new surface is created.
        mSurfaceReady = false;
    }
}
