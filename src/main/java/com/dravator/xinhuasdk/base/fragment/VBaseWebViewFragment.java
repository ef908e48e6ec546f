/*
 * Hosts a web page in a fragment with back, refresh and forward buttons, and a bottom bar that
 * slides out or in as the page scrolls. initWidget binds the views, installs the WebView and
 * Chrome clients, and sets up long-press handling on images, whose dialog can save, share or scan
 * the pressed image. Saving asks for storage permission, downloads the image through Glide on an
 * IO thread and copies it into the app's SD folder. Fullscreen H5 video is shown by adding the
 * page's custom view to the activity content frame. Subclasses tune behaviour by overriding the
 * hook methods and calling setShowBottom.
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
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.config.PictureMimeType;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dravator.gsyplayer.LiveGSYVideoPlayer;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.databinding.FragmentBaseWebviewBinding;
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

/**
 * Subclasses supply the presenter type; the layout binding is fixed to the base web view layout.
 * The fragment itself acts as the web view listener, the click handler for the three bottom
 * buttons, and the permission provider for the web view.
 */
public abstract class VBaseWebViewFragment<P extends IPresenter> extends VBaseTitleFragment<FragmentBaseWebviewBinding, P>
implements HAdvancedWebView.Listener,
View.OnClickListener,
X5AdvancedWebView.PermissionSupport {

    
    private ProgressBar  mPageLoadingProgressBar = null;
    public HAdvancedWebView mWebView;
    /**
     * Set true in initWidget and false in onDestroyView, so getWebView returns null between view
     * destruction and the next view creation even while mWebView is still held.
     */
    private boolean mIsWebViewAvailable;
    protected ImageButton mBack;
    protected ImageButton mRefresh;
    protected ImageButton mForward;
    protected View mBottomView;
    private Animation mAnimbottomOut;
    private Animation mAnimBottomIn;
    /**
     * When false, scroll changes never animate the bottom bar; setShowBottom writes it and also
     * sets the bar's visibility to match.
     */
    private boolean mEnableShow = true;
    /**
     * Set true when the slide-out animation starts and false when the slide-in starts, so each
     * animation only runs after the other one has.
     */
    private boolean isShow = false;
    protected static final String READ_NEWS_PLAYING = "playing";
    protected static final String READ_NEWS_PAUSED = "paused";
    protected static final String READ_NEWS_STOP = "stop";
    protected static final String DEFULT_PLAY_TAG = "defultWapPlayTag";
    /**
     * Starts as the default tag; subclasses may replace it to identify their own player.
     */
    protected String videoPlayTag = DEFULT_PLAY_TAG;
    protected LiveGSYVideoPlayer gsyVideoPlayer;

    /**
     * 自定义View，全屏时，加载这个View
     */
    protected FrameLayout h5VideoContent;
    /**
     * 自定义View，用于存放全屏的H5视频
     */
    protected View h5VideoView = null;

    private OnTitleReceiveLisenter mOnTitleReceiveLisenter;

    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private WebLongPressAction mWebLongPressAction;
    private CodeAnalyzeDialog mCodeAnalyzeDialog = null;
    protected RxPermissions rxPermission;
    
    
    @SuppressLint("CheckResult")
    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mTitleBar.setVisibility(View.GONE);
        mViewDivider.setVisibility(View.GONE);
        
        // The web view is usable again once the view exists; getWebView depends on this flag.
        mIsWebViewAvailable = true;
        mBack = findViewById(R.id.wapBack);
        mBack.setOnClickListener(this);
        mRefresh = findViewById(R.id.wapRefresh);
        mRefresh.setOnClickListener(this);
        mForward = findViewById(R.id.wapForward);
        mForward.setOnClickListener(this);
        mBottomView = findViewById(R.id.bottomView);
        
        // Needs an attached activity; if there is none, h5VideoContent stays null and fullscreen
        // video requests are ignored.
        if(getActivity() != null && isAdded()) {
            h5VideoContent = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        }
        
        
        // A subclass-provided action wins; otherwise one is built from the deprecated hooks, which
        // both return false by default and so turn long-press handling off.
        mWebLongPressAction = requestWebLongPressFunction();
        if(mWebLongPressAction == null) {
            mWebLongPressAction =  WebLongPressAction.newBuilder()
                    .respond(isNeedRqCodeAnalyze())
                    .openWebImageRqCodeAnalyze(isNeedRqCodeAnalyze())
                    .codeAnalyzeResult((String result) -> {
                        handleRqCodeAnalyzResultAction(result);
                    }).builder();
        }
        // A view rebuilt after the back stack brings a new web view; the old one is released.
        if (mWebView != null) {
            mWebView.onDestroy();
        }
        mWebView = findViewById(R.id.webView);
        mWebView.setListener(this, this);
        mWebView.setPermissionSupport(this);
        // Hostname restrictions are cleared, and no hosts are added anywhere in this class.
        mWebView.clearPermittedHostnames();
        
        mWebView.setBlockNetworkImageEnabled(isBlockNetworkImage());

        mWebView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                              
                // Returning false lets the web view load every URL itself instead of handing it to
                // another app.
                return false;
            }
            
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Refreshes the back and forward icons after each page finishes loading, when the
                // history may have changed.
                changeWapForwardOrBackButtonStatus();
            }
          
            
        });
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // Each custom view event is passed on to the overridable hooks, so subclasses can
                // change fullscreen video handling.
                callOnShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                callOnHideCustomView();
            }
        });
                
        // Slide the bottom bar in or out once the page scrolls more than 40px in one step
        mWebView.setIScrollChangeListener(new HAdvancedWebView.IScrollChangeListener() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if(mEnableShow) {
                    // oldt > t means the content scrolled back toward the top. For example, going
                    // from 300 to 250 is a 50px step, so the bar slides in if it was slid out;
                    // going from 300 to 330 is only 30px, so nothing happens.
                    if(oldt > t && oldt - t > 40) {
                        if(isShow) {
                            mBottomView.startAnimation(mAnimBottomIn);
                        }
                    } else if(oldt < t && t - oldt > 40) {
                        if(!isShow) {
                            mBottomView.startAnimation(mAnimbottomOut);
                        }
                    } 
                }
                
            } 
            
        });
        mWebView.setOnLongClickListener(v -> {
            // Lets the press fall through when there is no action, or when the action has response
            // turned off.
            if (mWebView == null || mWebLongPressAction == null || mWebLongPressAction.getBuilder() == null || !mWebLongPressAction.getBuilder().isRespond()) {
                return false;
            }
            if (CodeUtils.isClickImg(mWebView)) {
                WebView.HitTestResult htr = mWebView.getHitTestResult();
                // For an image hit, the extra holds the image URL that the dialog loads.
                String webImagePath = htr.getExtra();
                boolean openCodeAnalyze = mWebLongPressAction.getBuilder().isOpenWebImageRqCodeAnalyze();
                boolean openWebImageSave = mWebLongPressAction.getBuilder().isOpenWebImageSave();
                boolean openWebImageShare = mWebLongPressAction.getBuilder().isOpenWebImageShare();

                if(TextUtils.isEmpty(webImagePath))
                    return false;

                // The dialog is created once and reused; every option is set again on each press,
                // so it always reflects the current builder.
                if (mCodeAnalyzeDialog == null) {
                    mCodeAnalyzeDialog = new CodeAnalyzeDialog(getContext());
                }

                mCodeAnalyzeDialog.setDisplayView(mWebView);
                mCodeAnalyzeDialog.setWebImagePath(webImagePath);
                mCodeAnalyzeDialog.setNeedImageSave(openWebImageSave);
                mCodeAnalyzeDialog.setNeedImageShare(openWebImageShare);
                mCodeAnalyzeDialog.setNeedImageCodeAnalyze(openCodeAnalyze);
                mCodeAnalyzeDialog.setCustomHandleShareEvent(mWebLongPressAction.getBuilder().getCustomHandleShareEvent());
                mCodeAnalyzeDialog.setCodeAnalyzeResultCall(mWebLongPressAction.getBuilder().getCodeAnalyzeResult());
                mCodeAnalyzeDialog.setDialogItemClickListener((dialog, position) -> {
                    dialog.dismiss();
                    // The save row needs storage permission before the image is written.
                    if (position == CodeAnalyzeDialog.WEB_IMAGE_SAVE_POSITION) {
                        // Created lazily and shared with requestCameraAndStoragePermission;
                        // RxPermissions emits true only when every requested permission is
                        // granted.
                        if (rxPermission == null) {
                            rxPermission = new RxPermissions(getActivity());
                        }
                        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(given -> {
                                    if (given) {
                                        webImageSave(webImagePath);
                                    }
                                });
                    }
                });

                mCodeAnalyzeDialog.checkShow();
            }
            // Returns false on every path, so the long press is never marked consumed.
            return false;
        });
        
        // The bar starts hidden with scroll animations off; a subclass must call
        // setShowBottom(true) to use it.
        setShowBottom(false);
        initProgressBar();
    }
    
    private void initProgressBar() {
        mPageLoadingProgressBar = findViewById(R.id.progressBarWeb);
        // A max of 100 matches the 0 to 100 range that onProgressChanged receives.
        mPageLoadingProgressBar.setMax(100);
        mPageLoadingProgressBar
                .setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.color_progressbar));
        mPageLoadingProgressBar.setVisibility(View.VISIBLE);
    }
    
    
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mAnimbottomOut = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
        // With fill-after the bar stays at its off-screen end position; the end callback then also
        // sets it to GONE so it takes no space.
        mAnimbottomOut.setFillAfter(true);
        mAnimbottomOut.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
                isShow = true;
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                mBottomView.setVisibility(View.GONE);
            }
        });
        
        mAnimBottomIn = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in);
        mAnimBottomIn.setFillAfter(true);
        mAnimBottomIn.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
                isShow = false;
                // The bar becomes visible before sliding in, undoing the GONE set when the
                // slide-out animation ended.
                mBottomView.setVisibility(View.VISIBLE);
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }
    
    
    @Override
    public void onResume() {
        super.onResume();
        // The web view resumes after the fragment and, in onPause, pauses before it, so it is only
        // active while the fragment is resumed.
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mIsWebViewAvailable = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The web view is released here rather than in onDestroyView; the null check keeps a
        // second call from releasing it twice.
        if (mWebView != null) {
            mWebView.onDestroy();
            mWebView = null;
        }
        super.onDestroy();
    }


    
    public HAdvancedWebView getWebView() {
        return mIsWebViewAvailable ? mWebView : null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarded so the web view can receive results of activities it started itself, such as a
        // file chooser.
        mWebView.onActivityResult(requestCode, resultCode, intent);
    }
    
    @Override
    public void onReceivedTitle(String title) {
        if(mOnTitleReceiveLisenter != null) {
            mOnTitleReceiveLisenter.OnTitleReceive(title);
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(final String url) {
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename,
            String mimeType, long contentLength,
            String contentDisposition, String userAgent) {

            // Downloads are opened in an external browser rather than saved here; the cast
            // requires mContext to be an Activity.
            HAdvancedWebView.Browsers.openUrl((Activity)mContext, url);
    }

    @Override
    public void onExternalPageRequest(String url) {
    }
    
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mPageLoadingProgressBar.setProgress(newProgress);
        // The bar is hidden once a load reaches 100 percent.
        if (newProgress == 100) {
            mPageLoadingProgressBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        if (v == mBack) {
            // Back and forward are ignored when there is no history in that direction, so a press
            // at the first page does nothing.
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
     * Picks the enabled or plain icon for each button based on the web view's current history.
     */
    protected void changeWapForwardOrBackButtonStatus() {
        if (mWebView == null) {
            return;
        }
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

    
    public void setShowBottom(boolean b) {
        mEnableShow = b;
        // Sets the flag used by the scroll listener and the visibility together, so the bar is
        // never enabled while GONE or disabled while visible.
        if(mEnableShow) {
            mBottomView.setVisibility(View.VISIBLE);
        } else {
            mBottomView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void requestCameraAndStoragePermission(final X5AdvancedWebView.RequestPermissionResult requestPermissionResult) {
        if (rxPermission == null) {
            rxPermission = new RxPermissions(requireActivity());
        }
        // Camera and both storage permissions are requested together; the caller gets a single
        // true only when all are granted.
        rxPermission.request(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(given -> {
                    if (requestPermissionResult != null) {
                        requestPermissionResult.callResult(given);
                    }
                });
    }

    
    public void setOnTitleReceiveLisenter(OnTitleReceiveLisenter l) {
        mOnTitleReceiveLisenter = l;
    }

    
    public interface OnTitleReceiveLisenter {
        void OnTitleReceive(String title);
    }

    /**
     * Default false feeds both respond and scanning in the fallback long-press action built by
     * initWidget.
     */
    @Deprecated
    protected boolean isNeedRqCodeAnalyze(){
        return false;
    }

    @Deprecated
    protected void handleRqCodeAnalyzResultAction(String result){
    }

    /**
     * Returning a non-null action replaces the fallback one built from the deprecated hooks.
     */
    protected WebLongPressAction requestWebLongPressFunction(){
        return null;
    }

    @SuppressLint("CheckResult")
    protected void webImageSave(String imagePath){
        if(TextUtils.isEmpty(imagePath)) {
            return;
        }
        // The image is saved into the directory that FileUtils.getAppSDRoot returns.
        String path = FileUtils.getAppSDRoot(getContext(),true);
        saveImageByGlide(imagePath, path);
    }
    
    
    @SuppressLint("CheckResult")
    protected void saveImageByGlide(String imagePath, String targetPath) {
        if(TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(targetPath)) {
            return;
        }
        // Glide's get() blocks until the download finishes, so it runs on the IO scheduler, and
        // the result comes back on the main thread for the toasts and the broadcast.
        Observable
                .create(e -> {
                            e.onNext(Glide.with(mContext).load(imagePath).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get());
                            e.onComplete();
                        }


                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(given -> {
                    File resourceFile = (File) given;
                    if(resourceFile == null) {
                        HToast.showShort("保存失败,请检查网络是否正常");
                        return;
                    }
                    // The name comes from a hash of the image URL, so saving the same URL twice
                    // reaches the same file, and the existing copy is reported as saved without
                    // copying again.
                    File destFile = new File(targetPath, getTargetFileName(imagePath, resourceFile.getPath()));
                    if(destFile.exists()) {
                        HToast.showShort("保存成功,请到相册查看");
                    }else {
                        FileUtils.copyFile(resourceFile, destFile);

                        // The media scanner broadcast makes the new file show up in the gallery.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(new File(destFile.getPath()));
                        intent.setData(uri);
                        getActivity().sendBroadcast(intent);
                        HToast.showShort("保存成功,请到相册查看");
                    }


                    }, throwable -> {
                    HToast.showShort("保存失败,请检查网络是否正常");
                });
       

    }
    
    /**
     * Returns null if either path is empty; otherwise the MD5 of the image URL plus an extension.
     */
    protected String getTargetFileName(String imagePath, String resourceFilePath) {
        if(TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(resourceFilePath)) {
            return null;
        }
        
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, enough to read the MIME type without loading the pixels; a
        // GIF gets ".gif" and every other type, including one that cannot be read, gets ".jpg".
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(resourceFilePath, options);
        String mimeType = options.outMimeType;
        if (PictureMimeType.isGif(mimeType)) {
            return MD5.getMD5(imagePath)+".gif";
        }
        return MD5.getMD5(imagePath)+".jpg";
    }
    
    
    protected void callOnShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (h5VideoContent == null) {
            return;
        }
        // Only one fullscreen view is allowed; a second request is ended at once through its own
        // callback.
        if (h5VideoView != null) {
            callback.onCustomViewHidden();
            return;
        }

        h5VideoView = view;
        mCustomViewCallback = callback;
        h5VideoView.setVisibility(View.VISIBLE);
        h5VideoView.setBackgroundColor(Color.BLACK);
        // The view is added over the whole activity content using the full-size layout params lp.
        h5VideoContent.addView(h5VideoView, lp);

    }

    protected void callOnHideCustomView() {
        if (null == h5VideoView || h5VideoContent == null) {
            return;
        }
        // Any exception from the web view's hide callback is swallowed, so the view is still
        // removed and the state reset below.
        try {
            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
            }
        } catch (Exception e) {
        }
        h5VideoView.setVisibility(View.GONE);
        h5VideoContent.removeView(h5VideoView);
        // Resetting to null allows the next fullscreen request to be shown.
        h5VideoView = null;
    }
    
    /**
     * Full-size params that fill the content frame, used for the fullscreen video view.
     */
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    
    /**
     * Default false; overriding it to return true makes initWidget block network image loading in
     * the web view.
     */
    protected boolean isBlockNetworkImage() {
        return false;
    }
    
    
    
}
