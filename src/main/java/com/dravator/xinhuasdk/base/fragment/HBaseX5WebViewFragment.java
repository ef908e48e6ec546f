/*
 * A base fragment that hosts an X5 web view with a back/forward/refresh bar, a loading progress
 * bar, long-press image actions and fullscreen H5 video. initWidget finds the views and wires the
 * web clients, the scroll and touch listeners and the default long-press action. initData loads
 * the two bar animations that the scroll listener plays. A long press goes through the
 * GestureDetector to a reused CodeAnalyzeDialog; its save item asks for storage permission,
 * downloads the image with Glide on the io scheduler and copies it into the app's SD root.
 * Subclasses change behaviour by overriding the protected hooks near the end, and lifecycle calls
 * are forwarded to the web view.
 */
package com.dravator.xinhuasdk.base.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureMimeType;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dravator.gsyplayer.LiveGSYVideoPlayer;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.mvp.IPresenter;
import com.dravator.xinhuasdk.rqcode.CodeAnalyzeDialog;
import com.dravator.xinhuasdk.rqcode.CodeUtils;
import com.dravator.xinhuasdk.rqcode.WebLongPressAction;
import com.dravator.xinhuasdk.utils.FileUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.MD5;
import com.dravator.xinhuasdk.widget.webview.HAdvancedWebView;
import com.dravator.xinhuasdk.widget.webview.X5AdvancedWebView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public abstract class HBaseX5WebViewFragment<P extends IPresenter> extends HBaseTitleFragment<P> implements X5AdvancedWebView.Listener, View.OnClickListener, X5AdvancedWebView.PermissionSupport {

    /**
     * Replaced on each initWidget and set to null in onDestroy; code that runs after onDestroy
     * must not use this field.
     */
    public X5AdvancedWebView mWebView;

    /**
     * True from initWidget until onDestroyView; getWebView returns null while it is false, even
     * though the web view object lives until onDestroy.
     */
    private boolean mIsWebViewAvailable;
    protected ImageButton mBack;
    protected ImageButton mForward;
    protected ImageButton mRefresh;
    protected View mBottomView;
    private Animation mAnimbottomOut;
    private Animation mAnimBottomIn;
    private ProgressBar mPageLoadingProgressBar = null;
    /**
     * When false, scrolling never animates the bottom bar; only setShowBottom changes it.
     */
    private boolean mEnableShow = true;
    /**
     * Set true when the slide-out animation starts and false when the slide-in starts, so the
     * scroll listener does not replay the animation already shown.
     */
    private boolean isShow = false;
    private OnTitleReceiveListener mOnTitleReceiveListener;

    protected static final String READ_NEWS_PLAYING = "playing";
    protected static final String READ_NEWS_PAUSED = "paused";
    protected static final String READ_NEWS_STOP = "stop";
    protected static final String DEFULT_PLAY_TAG = "defultX5WapPlayTag";
    protected String videoPlayTag = DEFULT_PLAY_TAG;

    protected LiveGSYVideoPlayer gsyVideoPlayer; //处理video播放

    /**
     * Kept from onShowCustomView so callOnHideCustomView can tell the page that the fullscreen
     * view is gone.
     */
    private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;

    private WebLongPressAction mWebLongPressAction;
    //支持识别二维码的dialog
    private CodeAnalyzeDialog mCodeAnalyzeDialog = null;

    /**
     * The activity's content container; fullscreen video views are added on top of it. It stays
     * null if the fragment was not attached during initWidget, and fullscreen requests are then
     * ignored.
     */
    protected ViewGroup h5VideoContent;   //处理h5 video 需要用到
    protected View h5VideoView = null;


    //支持长按手势
    private GestureDetector mLongClickGestureDetector;
    /**
     * Created lazily and shared by the image-save and camera permission requests.
     */
    protected RxPermissions rxPermission;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_base_x5webview;
    }


    @Override
    protected void onBindViewBefore(View root) {
        super.onBindViewBefore(root);
    }

    @SuppressLint({"CheckResult", "ClickableViewAccessibility"})
    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        // Hides the inherited title bar and divider; page titles reach callers only through
        // OnTitleReceiveListener.
        mTitleBar.setVisibility(View.GONE);
        mViewDivider.setVisibility(View.GONE);

        mIsWebViewAvailable = true;

        mBack = (ImageButton) findViewById(R.id.wapBack);
        mBack.setOnClickListener(this);
        mRefresh = (ImageButton) findViewById(R.id.wapRefresh);
        mRefresh.setOnClickListener(this);
        mForward = (ImageButton) findViewById(R.id.wapForward);
        mForward.setOnClickListener(this);
        mBottomView = findViewById(R.id.bottomView);

        //处理h5video 布局控件
        if (getActivity() != null && isAdded()) {
            h5VideoContent = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        }


        // A subclass may return its own action. Otherwise the default enables both responding and
        // QR analysis from isNeedRqCodeAnalyze, which returns false, so by default long presses do
        // nothing.
        mWebLongPressAction = requestWebLongPressFunction();
        if (mWebLongPressAction == null) {
            mWebLongPressAction = WebLongPressAction.newBuilder().respond(isNeedRqCodeAnalyze())
                    .openWebImageRqCodeAnalyze(isNeedRqCodeAnalyze())
                    .codeAnalyzeResult(result -> handleRqCodeAnalyzResultAction(result))
                    .builder();
        }


        // A view rebuilt after the back stack brings a new web view; the old one is released.
        if (mWebView != null) {
            mWebView.onDestroy();
        }
        mWebView = (X5AdvancedWebView) findViewById(R.id.webView);
        mWebView.setListener(this, this);

        mWebView.setPermissionSupport(this);
        mWebView.clearPermittedHostnames();

        // With the defaults, fullscreen H5 playback is on and the standard fullscreen mode is off.
        if (isFullScreenPlayH5Video()) {
            mWebView.setFullscreenH5VideoPlay(isStandardFullScreenPlayMode(), false);
        }

        mWebView.setBlockNetworkImageEnabled(isBlockNetworkImage());


        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the web view load every URL itself instead of passing it to
                // the app.
                return false;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Updates the back and forward icons after each page, because the history changes
                // with each load.
                changeWapForwardOrBackButtonStatus();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // The super call runs first, then the fragment puts the view into the activity
                // content container.
                callOnShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                callOnHideCustomView();
            }
        });

        mWebView.setIScrollChangeListener((l, t, oldl, oldt) -> {
            if (mEnableShow) {
                // A 40-pixel threshold ignores small scrolls. For example, oldt 300 and t 250 is
                // an upward scroll of 50, which slides the bar in if it is hidden; oldt 250 and t
                // 300 slides it out if it is shown; a change of 40 or less does nothing.
                if (oldt > t && (oldt - t) > 40) {
                    if (isShow) {
                        mBottomView.startAnimation(mAnimBottomIn);
                    }
                } else if (oldt < t && (t - oldt) > 40) {
                    if (!isShow) {
                        mBottomView.startAnimation(mAnimbottomOut);
                    }
                }
            }
        });


        // The lambda reads the detector field when a touch arrives, so assigning it just below is
        // early enough.
        mWebView.setOnTouchListener((v, event) -> mLongClickGestureDetector.onTouchEvent(event));

        mLongClickGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                actionWebViewLongPress(mWebView, e);
            }

        });

        // Hides the bar and turns off scroll-driven animation by default; a subclass must call
        // setShowBottom(true) to get it.
        setShowBottom(false);
        initProgressBar();

    }

    //处理长按事件，实现跳转识别二维码
    @SuppressLint("CheckResult")
    protected void actionWebViewLongPress(WebView view, MotionEvent event) {
        // Acts only when the long-press action has a builder with respond set, and only if
        // CodeUtils.isClickImg reports an image under the press.
        if (view != null && mWebLongPressAction != null && mWebLongPressAction.getBuilder() != null && mWebLongPressAction.getBuilder().isRespond()) {
            if (CodeUtils.isClickImg(view)) {
                WebView.HitTestResult htr = view.getHitTestResult();
                //拿到图片url
                String webImagePath = htr.getExtra();

                boolean openCodeAnalyze = mWebLongPressAction.getBuilder().isOpenWebImageRqCodeAnalyze();
                boolean openWebImageSave = mWebLongPressAction.getBuilder().isOpenWebImageSave();
                boolean openWebImageShare = mWebLongPressAction.getBuilder().isOpenWebImageShare();

                if (TextUtils.isEmpty(webImagePath)) {
                    return;
                }
                // The dialog is created once and reused. Each press overwrites the view, press
                // point, URL, feature flags and callbacks, so no state from an earlier press
                // remains.
                if (mCodeAnalyzeDialog == null) {
                    mCodeAnalyzeDialog = new CodeAnalyzeDialog(getActivity());
                }
                mCodeAnalyzeDialog.setDisplayView(view);
                mCodeAnalyzeDialog.setPressX(event.getX());
                mCodeAnalyzeDialog.setPressY(event.getY());
                mCodeAnalyzeDialog.setWebImagePath(webImagePath);

                mCodeAnalyzeDialog.setNeedImageSave(openWebImageSave);
                mCodeAnalyzeDialog.setNeedImageShare(openWebImageShare);
                mCodeAnalyzeDialog.setNeedImageCodeAnalyze(openCodeAnalyze);
                mCodeAnalyzeDialog.setCustomHandleShareEvent(mWebLongPressAction.getBuilder().getCustomHandleShareEvent());
                mCodeAnalyzeDialog.setCodeAnalyzeResultCall(mWebLongPressAction.getBuilder().getCodeAnalyzeResult());

                mCodeAnalyzeDialog.setDialogItemClickListener((dialog, position) -> {
                    dialog.dismiss();
                    // Position 1 is handled as the save item. RxPermissions emits true only if
                    // both storage permissions are granted, and the image is saved only then.
                    if (position == 1) {
                        if (rxPermission == null) {
                            rxPermission = new RxPermissions(getActivity());
                        }
                        rxPermission
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(aBoolean -> {
                                    if (aBoolean) {
                                        webImageSave(webImagePath);
                                    }
                                });

                    }
                });
                mCodeAnalyzeDialog.checkShow();
            }
        }
    }

    protected void changeWapForwardOrBackButtonStatus() {
        if (mWebView == null) {
            return;
        }
        // Each button gets its enabled icon only when the history allows that direction.
        if (mWebView.canGoForward()) {
            mForward.setImageResource(R.drawable.default_wap_forward_press_enable);
        } else {
            mForward.setImageResource(R.drawable.default_wap_forward_press);
        }
        if (mWebView.canGoBack()) {
            mBack.setImageResource(R.drawable.default_wap_back_press_enable);
        } else {
            mBack.setImageResource(R.drawable.default_wap_back_press);
        }
    }


    private void initProgressBar() {
        mPageLoadingProgressBar = (ProgressBar) findViewById(R.id.progressBarWeb);
        // A maximum of 100 matches the 0-100 range of onProgressChanged.
        mPageLoadingProgressBar.setMax(100);
        mPageLoadingProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.color_progressbar));
        mPageLoadingProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        mAnimbottomOut = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
        // Fill-after keeps the bar at its end position after the animation finishes.
        mAnimbottomOut.setFillAfter(true);
        mAnimbottomOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Marked at start rather than end so that scroll events during the animation do
                // not start it again.
                isShow = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Also made GONE at the end so the hidden bar no longer takes layout space or
                // clicks.
                mBottomView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mAnimBottomIn = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in);
        mAnimBottomIn.setFillAfter(true);
        mAnimBottomIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isShow = false;
                // Made visible at the start so the slide-in can be seen.
                mBottomView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The web view is resumed after the fragment and paused before it.
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Only availability is cleared here; the web view is released in onDestroy or when a
        // rebuilt view's initWidget replaces it.
        mIsWebViewAvailable = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.onDestroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    /**
     * Allows to access the WebView.
     *
     * @return the WebView.
     */
    public X5AdvancedWebView getWebView() {
        return mIsWebViewAvailable ? mWebView : null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        mWebView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onReceivedTitle(String title) {
        if (null != mOnTitleReceiveListener) {
            mOnTitleReceiveListener.OnTitleReceive(title);
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

        // Downloads open the URL outside the web view. This cast requires that mContext is an
        // Activity.
        HAdvancedWebView.Browsers.openUrl((Activity) mContext, url);
    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mPageLoadingProgressBar.setProgress(newProgress);
        // For example, progress 60 only moves the bar, and progress 100 hides it.
        if (newProgress == 100) {
            mPageLoadingProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every action checks for a null web view, and back and forward also check the history, so
        // a tap on an edge of the history does nothing.
        if (v == mBack) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            }
        } else if (v == mRefresh) {
            if (mWebView != null) {
                mWebView.reload();
            }
        } else if (v == mForward) {
            if (mWebView != null && mWebView.canGoForward()) {
                mWebView.goForward();
            }
        }
    }

    /**
     * Sets the visibility at once and also turns scroll-driven showing and hiding on or off.
     */
    public void setShowBottom(boolean b) {
        this.mEnableShow = b;
        if (mEnableShow) {
            mBottomView.setVisibility(View.VISIBLE);
        } else {
            mBottomView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void requestCameraAndStoragePermission(final X5AdvancedWebView.RequestPermissionResult requestPermissionResult) {
        if (rxPermission == null) {
            rxPermission = new RxPermissions(getActivity());
        }

        rxPermission
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    // The callback runs only when all three permissions are granted; a denial
                    // produces no call.
                    if (aBoolean && requestPermissionResult != null) {
                        requestPermissionResult.callResult(aBoolean);
                    }
                });


    }

    /**
     * Provides the interface for Activities using this Fragment to be informed
     * of the current Title of the WebView.
     */
    public interface OnTitleReceiveListener {
        void OnTitleReceive(String title);
    }

    /**
     * Only one listener is kept; a later call replaces it, and null turns title delivery off.
     */
    public void setOnTitleReceiveLisenter(OnTitleReceiveListener lisenter) {
        this.mOnTitleReceiveListener = lisenter;
    }

    //是否需要支持二维码识别功能 默认false
    @Deprecated
    protected boolean isNeedRqCodeAnalyze() {
        // Supplies both the respond flag and the QR analysis flag of the default long-press
        // action.
        return false;
    }

    @Deprecated
    protected void handleRqCodeAnalyzResultAction(String rqResultStr) {
        
    }

    /**
     * Returning null makes initWidget build the default action.
     */
    protected WebLongPressAction requestWebLongPressFunction(){

        return null;
    }

    //保存图片到本地相册
    @SuppressLint("CheckResult")
    protected void webImageSave(String urlImgage) {

        if (TextUtils.isEmpty(urlImgage)) {
            return;
        }
        // The image is saved into the app's SD root directory as returned by FileUtils.
        String path = FileUtils.getAppSDRoot(getContext(), true);
        saveImageByGlide(urlImgage, path);
    }

    @SuppressLint("CheckResult")
    protected void saveImageByGlide(String urlImgage, String path) {
        if (TextUtils.isEmpty(urlImgage)) {
            return;
        }

        if (TextUtils.isEmpty(path)) {
            return;
        }

        // Glide's blocking get runs on the io scheduler, and the result and any error are handled
        // on the main thread.
        Observable.create((ObservableOnSubscribe<File>) e -> {
            e.onNext(Glide.with(mContext)
                    .load(urlImgage)
                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get());
            e.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    // A null file and any error in the stream both give the same failure toast.
                    if (file == null) {
                        HToast.showShort("保存失败,请检查网络是否正常");
                        return;
                    }
                    // The name comes from the MD5 of the URL, so saving the same URL twice finds
                    // the existing file and reports success without copying again.
                    File targetFile = new File(path, getTargetFileName(urlImgage, file.getPath()));
                    //说明 图片文件已经存在了
                    if (targetFile.exists()) {
                        HToast.showShort("保存成功,请到相册查看");
                        return;
                    }
                    //拷贝到目标路径
                    FileUtils.copyFile(file, targetFile);
                    // The media scan broadcast lets the gallery list the new file.
                    getActivity().sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                                    .fromFile(new File(targetFile.getPath()))));

                    HToast.showShort("保存成功,请到相册查看");
                }, throwable -> HToast.showShort("保存失败,请检查网络是否正常"));

    }

    protected String getTargetFileName(String urlImgage, String originDiskPath) {

        if (TextUtils.isEmpty(urlImgage)) {
            return null;
        }

        if (TextUtils.isEmpty(originDiskPath)) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding reads the image header to get the MIME type without loading pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(originDiskPath, options);
        String mimeType = options.outMimeType;
        // A GIF keeps the .gif extension so the animation survives; any other type is saved as
        // .jpg.
        if (PictureMimeType.isGif(mimeType)) {
            return MD5.getMD5(urlImgage) + ".gif";
        }
        return MD5.getMD5(urlImgage) + ".jpg";
    }


    protected void callOnShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // Without a container the request is ignored. While one video view is shown, a new one is
        // refused at once through its callback, so only one is shown at a time.
        if (h5VideoContent == null) {
            return;
        }
        if (h5VideoView != null) {
            callback.onCustomViewHidden();
            return;
        }
        h5VideoView = view;
        mCustomViewCallback = callback;
        h5VideoView.setBackgroundColor(Color.BLACK);
        // The view is added full size with a black background over the whole activity content.
        h5VideoContent.addView(h5VideoView, lp);
    }

    /**
     * One shared match-parent layout is used for every fullscreen view.
     */
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    protected void callOnHideCustomView() {
        if (h5VideoView == null || h5VideoContent == null) {
            return;
        }
        // Exceptions from the page callback are swallowed so that the view is still removed.
        try {
            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
            }
        } catch (Exception ignored) {
        }

        h5VideoContent.removeView(h5VideoView);
        // Clearing the field allows the next onShowCustomView to show a view.
        h5VideoView = null;
    }

    //是否支持全屏h5播放 默认true
    protected boolean isFullScreenPlayH5Video() {

        // Returning false leaves fullscreen H5 playback turned off in the web view.
        return true;
    }

    //是否是标准全屏的模式 默认为false
    protected boolean isStandardFullScreenPlayMode() {
        // Used only when isFullScreenPlayH5Video returns true.
        return false;
    }

    //是否禁止加载图片 默认false
    protected boolean isBlockNetworkImage() {
        // Passed to setBlockNetworkImageEnabled in initWidget; returning true turns on network
        // image blocking in the web view.
        return false;
    }


}
