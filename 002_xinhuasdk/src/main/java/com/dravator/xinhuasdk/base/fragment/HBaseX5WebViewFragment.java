/*
 * Abstract base fragment that hosts an X5 web view with a bottom back/forward/refresh bar, a
 * page-loading progress bar, a full-screen overlay for H5 video and a long-press menu for images.
 * initWidget finds the views, installs the web and chrome clients, and adds the scroll and
 * long-click listeners. The scroll listener slides the bottom bar in and out using the animations
 * built in initData, and the mEnableShow and isShow flags decide when it does. On a long press
 * over an image, a dialog opens; its save item asks for storage permission, then downloads the
 * image with Glide on an IO thread and copies it into the app's SD root. Subclasses tune behaviour
 * through the protected hooks near the end.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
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
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public abstract class HBaseX5WebViewFragment<p extends IPresenter> extends HBaseTitleFragment<p>
        implements X5AdvancedWebView.Listener, View.OnClickListener, X5AdvancedWebView.PermissionSupport {

    protected static final String READ_NEWS_PLAYING = "playing";
    protected static final String READ_NEWS_PAUSED = "paused";
    protected static final String READ_NEWS_STOP = "stop";
    protected static final String DEFULT_PLAY_TAG = "defultX5WapPlayTag";
    /**
     * Tag for video playback, starting as DEFULT_PLAY_TAG; being protected, a subclass can replace
     * it.
     */
    protected String videoPlayTag = DEFULT_PLAY_TAG;
    private ProgressBar mPageLoadingProgressBar = null;
    public X5AdvancedWebView mWebView;
    protected LiveGSYVideoPlayer gsyVideoPlayer;
    /**
     * True from initWidget until onDestroyView; getWebView returns null while it is false, even
     * though mWebView is kept until onDestroy.
     */
    private boolean mIsWebViewAvailable;
    protected ImageButton mBack;
    protected ImageButton mForward;
    protected ImageButton mRefresh;
    protected View mBottomView;
    private Animation mAnimbottomOut;
    private Animation mAnimBottomIn;
    /**
     * Gates the scroll-driven bar animation; only setShowBottom changes it, and initWidget turns
     * it off.
     */
    private boolean mEnableShow = true;
    /**
     * Set true when the slide-out animation starts and false when the slide-in starts, so true
     * means the bar has been slid away.
     */
    private boolean isShow = false;
    private OnTitleReceiveListener mOnTitleReceiveListener;

    /**
     * The activity's content frame; full-screen H5 video views are added here, above the whole
     * fragment.
     */
    protected ViewGroup h5VideoContent;
    protected View h5VideoView = null;
    private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Match-parent layout params, so an added video view fills the content frame.
     */
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private WebLongPressAction mWebLongPressAction;
    private CodeAnalyzeDialog mCodeAnalyzeDialog = null;
    protected RxPermissions rxPermission;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_base_x5webview;
    }


    @Override
    protected void onBindViewBefore(View view) {
        super.onBindViewBefore(view);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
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
        // Only resolved while the fragment is attached; if it stays null, callOnShowCustomView
        // returns at once and no full-screen video is shown.
        if (getActivity() != null && isAdded())
            h5VideoContent = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        mWebLongPressAction = requestWebLongPressFunction();

        // When the subclass hook returns null, an action is built from the deprecated hooks; with
        // their defaults, respond is false and long presses do nothing.
        if (mWebLongPressAction == null) {
            //兼容之前配置
            mWebLongPressAction = WebLongPressAction.newBuilder()
                    .respond(isNeedRqCodeAnalyze())
                    .openWebImageRqCodeAnalyze(isNeedRqCodeAnalyze())
                    .codeAnalyzeResult(result -> handleRqCodeAnalyzResultAction(result)).builder();
        }

        // A view rebuilt after the back stack brings a new web view; the old one is released.
        if (mWebView != null) {
            mWebView.onDestroy();
        }
        mWebView = (X5AdvancedWebView) findViewById(R.id.webView);
        mWebView.setListener(this, this);
        mWebView.setPermissionSupport(this);
        mWebView.clearPermittedHostnames();

        //支持全屏播放H5视频
        if (isFullScreenPlayH5Video())
            mWebView.setFullscreenH5VideoPlay(isStandardFullScreenPlayMode(), false);

        //不加载图片策略
        mWebView.setBlockNetworkImageEnabled(isBlockNetworkImage());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the web view load every URL itself rather than handing any
                // to another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // History changes with each page, so the button icons are refreshed after every
                // finished load.
                changeWapForwardOrBackButtonStatus();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                super.onShowCustomView(view, customViewCallback);
                // Runs the X5 default first, then places the video view in the fragment's overlay.
                callOnShowCustomView(view, customViewCallback);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                callOnHideCustomView();
            }
        });

        // Vertical moves of 40 px or less are ignored. Example: oldY 500 to newY 420 is an upward
        // move of 80, so a hidden bar (isShow true) slides back in; oldY 420 to newY 500 is a
        // downward move of 80, so a visible bar slides out.
        mWebView.setIScrollChangeListener((newX, newY, oldX, oldY) -> {
            if (mEnableShow) {
                if (oldY > newY) {
                    if (oldY - newY > 40) {
                        if (isShow) {
                            mBottomView.startAnimation(mAnimBottomIn);
                        }
                    }
                } else if (oldY < newY) {
                    if (newY - oldY > 40) {
                        if (!isShow) {
                            mBottomView.startAnimation(mAnimbottomOut);
                        }
                    }
                }
            }
        });

        // Every path returns false, so the long click is never consumed and the web view's own
        // long-press handling still runs.
        mWebView.setOnLongClickListener(v -> {
            if (mWebView == null || mWebLongPressAction == null || mWebLongPressAction.getBuilder() == null)
                return false;

            if (!mWebLongPressAction.getBuilder().isRespond()) {
                return false;
            }

            // Only presses on an image go on; the hit-test extra is used as the image URL, and an
            // empty one ends the handling.
            if (CodeUtils.isClickImg(mWebView)) {
                WebView.HitTestResult htr = mWebView.getHitTestResult();
                String webImagePath = htr.getExtra();
                boolean openCodeAnalyze = mWebLongPressAction.getBuilder().isOpenWebImageRqCodeAnalyze();
                boolean openWebImageSave = mWebLongPressAction.getBuilder().isOpenWebImageSave();
                boolean openWebImageShare = mWebLongPressAction.getBuilder().isOpenWebImageShare();

                if (TextUtils.isEmpty(webImagePath)) return false;

                // The dialog is created once and reused; all its options are set again on each
                // press, so a changed action builder takes effect.
                if (mCodeAnalyzeDialog == null) {
                    mCodeAnalyzeDialog = new CodeAnalyzeDialog(getActivity());
                }

                mCodeAnalyzeDialog.setWebImagePath(webImagePath);
                mCodeAnalyzeDialog.setNeedImageSave(openWebImageSave);
                mCodeAnalyzeDialog.setNeedImageShare(openWebImageShare);
                mCodeAnalyzeDialog.setNeedImageCodeAnalyze(openCodeAnalyze);
                mCodeAnalyzeDialog.setCustomHandleShareEvent(mWebLongPressAction.getBuilder().getCustomHandleShareEvent());
                mCodeAnalyzeDialog.setCodeAnalyzeResultCall(mWebLongPressAction.getBuilder().getCodeAnalyzeResult());
                mCodeAnalyzeDialog.setDialogItemClickListener((dialog, position) -> {
                    dialog.dismiss();
                    //下载到本地逻辑,其他逻辑自定义
                    if (position == 1) {
                        if (rxPermission == null)
                            rxPermission = new RxPermissions(getActivity());
                        rxPermission
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(granted -> {
                                    // If the user denies either permission, nothing is saved and
                                    // no message is shown.
                                    if (granted) {//保存图片到本地
                                        webImageSave(webImagePath);
                                    }
                                });
                    }
                });
                mCodeAnalyzeDialog.checkShow();
            }

            return false;
        });

        setShowBottom(false);
        initProgressBar();
    }

    /**
     * Swaps each button between its enabled and plain icon based on the current history; it does
     * nothing once the web view has been released.
     */
    protected void changeWapForwardOrBackButtonStatus() {
        if (mWebView == null) return;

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

    /**
     * setup loading progress bar
     */
    private void initProgressBar() {
        //进度条
        mPageLoadingProgressBar = (ProgressBar) findViewById(R.id.progressBarWeb);
        // maximum value when progress at maximum and page fully loaded
        mPageLoadingProgressBar.setMax(100);
        mPageLoadingProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.color_progressbar));
        mPageLoadingProgressBar.setVisibility(View.VISIBLE);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Fill-after keeps the end transform of each animation. The out animation also sets the
        // bar to GONE when it ends, and the in animation makes it VISIBLE as it starts.
        mAnimbottomOut = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
        mAnimbottomOut.setFillAfter(true);
        mAnimbottomOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Set at the start, not the end, so a second scroll during the animation does not
                // start it again.
                isShow = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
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
                // The bar is made visible before the slide-in, because the out animation left it
                // GONE.
                isShow = false;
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
        // Lifecycle is forwarded to the web view; on pause the web view is paused before the
        // fragment's own pause.
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Only the availability flag changes here; the web view itself is destroyed in onDestroy,
        // or in initWidget when the view is rebuilt.
        mIsWebViewAvailable = false;
        super.onDestroyView();
    }

    /**
     * 释放WebView
     */
    @Override
    public void onDestroy() {
        // The reference is nulled after destroy so later null checks (button clicks, icon refresh)
        // skip the released view.
        if (mWebView != null) {
            mWebView.onDestroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    public X5AdvancedWebView getWebView() {
        return mIsWebViewAvailable ? mWebView : null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the web view after the fragment's own handling.
        mWebView.onActivityResult(requestCode, resultCode, data);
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
    public void onDownloadRequested(String url, String suggestedFilename, String
            mimeType, long contentLength, String contentDisposition, String userAgent) {
        // Downloads are not handled in the app; the URL is handed to Browsers.openUrl, which needs
        // mContext to be an Activity for the cast to succeed.
        HAdvancedWebView.Browsers.openUrl((Activity) mContext, url);
    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void onReceivedTitle(String title) {
        // The title is dropped when no listener has been set.
        if (mOnTitleReceiveListener != null) {
            mOnTitleReceiveListener.OnTitleReceive(title);
        }
    }

    @Override
    public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int newProgress) {
        // The bar is shown once in initProgressBar and set to GONE here when progress reaches 100.
        mPageLoadingProgressBar.setProgress(newProgress); //加载网页的进度条
        if (newProgress == 100) { //网页加载完毕关闭进度条
            mPageLoadingProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity; back and forward act only when the history allows it,
        // and refresh reloads the current page.
        if (v == mBack) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            }
        } else if (v == mRefresh) {
            if (mWebView != null)
                mWebView.reload();
        } else if (v == mForward) {
            if (mWebView != null && mWebView.canGoForward()) {
                mWebView.goForward();
            }
        }

    }

    /**
     * initWidget calls this with false, so the bar starts hidden and scroll animation is off until
     * a subclass turns it on.
     */
    public void setShowBottom(boolean enableShow) {
        mEnableShow = enableShow;
        if (mEnableShow)
            mBottomView.setVisibility(View.VISIBLE);
        else {
            mBottomView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void requestCameraAndStoragePermission(X5AdvancedWebView.RequestPermissionResult requestPermissionResult) {
        // The RxPermissions instance is created lazily and shared with the image-save path; the
        // result callback runs only when all three permissions are granted.
        if (rxPermission == null)
            rxPermission = new RxPermissions(getActivity());
        rxPermission
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        if (requestPermissionResult != null)
                            requestPermissionResult.callResult(granted);
                    }
                });
    }

    /**
     * Callback set by setOnTitleReceiveLisenter; onReceivedTitle passes each page title to it.
     */
    public interface OnTitleReceiveListener {
        void OnTitleReceive(String title);
    }

    public void setOnTitleReceiveLisenter(OnTitleReceiveListener onTitleReceiveLisenter) {
        mOnTitleReceiveListener = onTitleReceiveLisenter;
    }


    /**
     * 是否需要扫一扫功能
     *
     * @return true 表示需要扫一扫功能, false则不需要
     */
    @Deprecated
    protected boolean isNeedRqCodeAnalyze() {
        // Default false, which leaves the fallback long-press action unresponsive.
        return false;
    }


    /**
     * 处理扫一扫返回结果
     */
    @Deprecated
    protected void handleRqCodeAnalyzResultAction(String result) {
    }


    /**
     * 请求wap 端点击长按图片的功能
     */
    protected WebLongPressAction requestWebLongPressFunction() {
        // Returning null makes initWidget build the action from isNeedRqCodeAnalyze and
        // handleRqCodeAnalyzResultAction instead.
        return null;
    }


    /**
     * 保存图片
     */
    @SuppressLint("CheckResult")
    protected void webImageSave(String picUrl) {
        if (TextUtils.isEmpty(picUrl)) return;

        // The save folder comes from FileUtils.getAppSDRoot; an empty result makes
        // saveImageByGlide return without saving.
        String path = FileUtils.getAppSDRoot(getContext(), true);
        saveImageByGlide(picUrl, path);
    }

    /**
     * 下载保存图片, 使用glide下载图片到本地,再通过copy保存
     */
    @SuppressLint("CheckResult")
    protected void saveImageByGlide(String url, String path) {

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) return;

        // Glide's get() blocks until the file is downloaded, so it runs on the IO scheduler, and
        // the result is handled on the main thread. Any exception reaches the error callback and
        // shows the failure toast.
        Observable.create(emitter -> {
            emitter.onNext(Glide.with(mContext)
                    .load(url)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get());
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    File source = (File) o;
                    if (source == null) {
                        HToast.showShort("保存失败,请检查网络是否正常");
                        return;
                    }

                    // The file name depends only on the URL hash and the image type, so the same
                    // URL always maps to the same target.
                    File target = new File(path, getTargetFileName(url, source.getPath()));

                    // An existing target means this URL was already saved, so success is reported
                    // without copying again.
                    if (target.exists()) {
                        HToast.showShort("保存成功,请到相册查看");
                        return;
                    }

                    FileUtils.copyFile(source, target);

                    //发送广播，通知相册更新图片
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(target.getPath()))));

                    HToast.showShort("保存成功,请到相册查看");
                }, throwable -> {
                    HToast.showShort("保存失败,请检查网络是否正常");
                });
    }


    /**
     * Returns null if either argument is empty. Otherwise it reads only the image header
     * (inJustDecodeBounds) to get the MIME type without decoding pixels; a GIF gets ".gif" and any
     * other type, or an unreadable file, gets ".jpg", each after the MD5 of the URL.
     */
    protected String getTargetFileName(String url, String localPath) {

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(localPath)) return null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localPath, options);
        String type = options.outMimeType;
        if (PictureMimeType.isGif(type)) {
            return MD5.getMD5(url) + ".gif";
        } else return MD5.getMD5(url) + ".jpg";
    }

    /**
     * Only one custom view is shown at a time; while one is up, a new request is ended at once
     * through its own callback.
     */
    protected void callOnShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        if (h5VideoContent == null)
            return;

        if (h5VideoView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }

        h5VideoView = view;
        mCustomViewCallback = customViewCallback;
        h5VideoView.setVisibility(View.VISIBLE);
        // The white background covers the page underneath while the video is in the overlay.
        h5VideoView.setBackgroundColor(Color.WHITE);
        h5VideoContent.addView(h5VideoView, lp);
    }

    protected void callOnHideCustomView() {
        if (h5VideoView == null || h5VideoContent == null)
            return;

        // A failing callback is ignored so that the view is still removed and the state reset.
        try {
            if (mCustomViewCallback != null)
                mCustomViewCallback.onCustomViewHidden();
        } catch (Exception ignored) {
        }

        h5VideoView.setVisibility(View.GONE);
        h5VideoContent.removeView(h5VideoView);
        // Clearing the reference allows the next onShowCustomView to attach a new view.
        h5VideoView = null;
    }


    /**
     * 是否需要全屏播放H5原生视频播放支持
     */
    protected boolean isFullScreenPlayH5Video() {
        // Default true, so initWidget turns on full-screen H5 video with the non-standard mode
        // unless a subclass overrides these hooks.
        return true;
    }

    protected boolean isStandardFullScreenPlayMode() {
        return false;
    }

    /**
     * 是否拦截网页图片的加载
     */
    protected boolean isBlockNetworkImage() {
        // Default false; the value is passed to setBlockNetworkImageEnabled once, in initWidget.
        return false;
    }

}
