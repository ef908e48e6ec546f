/*
 * Puts the web view layout under the title bar and wires up its callbacks. Page start shows the
 * progress bar, progress moves it and hides it at 100, and page finish enables back and forward.
 * Received titles go to the title bar. Three bottom buttons drive back, forward and reload. The
 * web view follows the fragment's resume, pause, destroy and activity results. Downloads open in a
 * browser, and camera and storage permissions are requested on demand.
 */
package com.dravator.xinhuasdk.base.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dravator.gsyplayer.LiveGSYVideoPlayer;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.mvp.IPresenter;
import com.dravator.xinhuasdk.widget.webview.HAdvancedWebView;
import com.dravator.xinhuasdk.widget.webview.X5AdvancedWebView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Inject;

/**
 * 系统 WebView 页面（{@link HBaseX5WebViewFragment} 的系统 WebView 版本）：加载进度条、
 * 后退/前进/刷新，页面标题显示在标题栏；子类自行 loadUrl
 */
public abstract class HBaseWebViewFragment<P extends IPresenter> extends HBaseTitleFragment<P>
        implements HAdvancedWebView.Listener, View.OnClickListener, X5AdvancedWebView.PermissionSupport {

    @Inject
    Integer unNeed;
    /**
     * Reassigned whenever initWidget runs, and null after onDestroy.
     */
    public HAdvancedWebView mWebView;
    protected LiveGSYVideoPlayer gsyVideoPlayer;
    protected String videoPlayTag = "defultWapPlayTag";
    private ProgressBar mProgressBar;
    private View mBack;
    private View mForward;
    private View mRefresh;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_base_webview;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // A view rebuilt after the back stack brings a new web view; the old one is released.
        if (mWebView != null) {
            mWebView.onDestroy();
        }
        mWebView = (HAdvancedWebView) findViewById(R.id.webView);
        mWebView.setListener(this, this);
        // When the web view needs those permissions, it calls back into
        // requestCameraAndStoragePermission below.
        mWebView.setPermissionSupport(this);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBarWeb);
        mBack = findViewById(R.id.wapBack);
        mForward = findViewById(R.id.wapForward);
        mRefresh = findViewById(R.id.wapRefresh);
        mBack.setOnClickListener(this);
        mForward.setOnClickListener(this);
        mRefresh.setOnClickListener(this);
        // The bar holding back, forward and refresh is hidden here, so those listeners only fire
        // if a subclass shows it again.
        findViewById(R.id.bottomView).setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        // Pausing the web view before the fragment's own pause mirrors onResume, which resumes it
        // after the base call.
        mWebView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Released before the base onDestroy, which destroys the presenter. The null check makes
        // repeated calls harmless.
        if (mWebView != null) {
            mWebView.onDestroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every activity result goes to the web view with the same request code and data, after
        // the base handling.
        mWebView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {
        // Back and forward do nothing when history in that direction is empty. Refresh always
        // reloads.
        if (v == mBack && mWebView.canGoBack()) {
            mWebView.goBack();
        } else if (v == mForward && mWebView.canGoForward()) {
            mWebView.goForward();
        } else if (v == mRefresh) {
            mWebView.reload();
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // Shown at each page start; onProgressChanged hides it again once progress reaches 100.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(String url) {
        // Recomputed from the history after each load, so on the first page back is disabled.
        mBack.setEnabled(mWebView.canGoBack());
        mForward.setEnabled(mWebView.canGoForward());
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength,
                                    String contentDisposition, String userAgent) {
        // The cast needs mContext, set in onAttach, to be an Activity. After onDetach, mContext is
        // null.
        HAdvancedWebView.Browsers.openUrl((Activity) mContext, url);
    }

    @Override
    public void onExternalPageRequest(String url) {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mProgressBar.setProgress(newProgress);
        // Only exactly 100 hides the bar, so a page that stops short leaves it shown.
        if (newProgress == 100) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        // The page's title replaces the one set from getTitleName.
        mTitleBar.setTitle(title);
    }

    @SuppressLint("CheckResult")
    @Override
    public void requestCameraAndStoragePermission(X5AdvancedWebView.RequestPermissionResult requestPermissionResult) {
        // All three permissions are requested together. The callback gets a single result, true
        // only if every one is granted.
        new RxPermissions(requireActivity())
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(requestPermissionResult::callResult);
    }
}
