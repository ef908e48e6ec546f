/*
 * Mirrors HAdvancedWebView on the X5 SDK's WebView. The constructor turns on JavaScript and DOM
 * storage and installs internal clients that notify the Listener before the client given to the
 * overridden setters. Blocked hosts become external page requests. File inputs go through the same
 * chooser flow using HAdvancedWebView's request code, intent builder, result parser and capture
 * URI. It also defines the permission interfaces both views use and can configure X5 fullscreen
 * video.
 */
package com.dravator.xinhuasdk.widget.webview;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.fragment.app.Fragment;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 腾讯 X5 WebView 的封装，与 {@link HAdvancedWebView} 相同：页面事件交给 {@link Listener}，
 * 文件选择框可选文件或拍照，setWebViewClient / setWebChromeClient 的客户端在内部客户端之后收到回调。
 * 没有 X5 内核时 SDK 使用系统 WebView。
 */
public class X5AdvancedWebView extends WebView {

    /**
     * Same events as HAdvancedWebView.Listener, but with the X5 WebView type in onProgressChanged.
     */
    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength,
                                 String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);

        void onProgressChanged(WebView view, int newProgress);

        void onReceivedTitle(String title);
    }

    /**
     * 网页拍照前申请相机与存储权限
     */
    public interface PermissionSupport {
        /**
         * The chooser opens only once the implementation calls callResult; if it never does, the
         * page's file request stays pending.
         */
        void requestCameraAndStoragePermission(RequestPermissionResult requestPermissionResult);
    }

    public interface RequestPermissionResult {
        /**
         * True adds a camera entry to the chooser; false leaves file picking only.
         */
        void callResult(boolean granted);
    }

    protected WeakReference<Fragment> mFragment;
    protected Listener mListener;
    protected HAdvancedWebView.IScrollChangeListener mScrollChangeListener;
    protected PermissionSupport mPermissionSupport;
    /**
     * Empty means no restriction; once the list has entries, a URL whose host is not listed, or
     * has no host, is blocked.
     */
    protected final List<String> mPermittedHostnames = new ArrayList<>();
    protected WebViewClient mCustomWebViewClient;
    protected WebChromeClient mCustomWebChromeClient;
    /**
     * Pending page callback; answered and then cleared by onActivityResult, or by startChooser on
     * failure.
     */
    protected ValueCallback<Uri[]> mFileUploadCallback;
    protected Uri mCaptureUri;

    public X5AdvancedWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public X5AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The internal clients go through super, as the overrides below only store the caller's
        // client.
        super.setWebViewClient(new InnerWebViewClient());
        super.setWebChromeClient(new InnerWebChromeClient());
        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (mListener != null) {
                // URLUtil.guessFileName derives the suggested name from the URL, the disposition
                // header and the MIME type.
                mListener.onDownloadRequested(url, URLUtil.guessFileName(url, contentDisposition, mimeType),
                        mimeType, contentLength, contentDisposition, userAgent);
            }
        });
    }

    public void setListener(Fragment fragment, Listener listener) {
        // The Fragment launches the chooser and must pass its results to onActivityResult.
        mFragment = new WeakReference<>(fragment);
        mListener = listener;
    }

    public void setPermissionSupport(PermissionSupport permissionSupport) {
        mPermissionSupport = permissionSupport;
    }

    public void setIScrollChangeListener(HAdvancedWebView.IScrollChangeListener listener) {
        mScrollChangeListener = listener;
    }

    public void clearPermittedHostnames() {
        mPermittedHostnames.clear();
    }

    public void setBlockNetworkImageEnabled(boolean block) {
        getSettings().setBlockNetworkImage(block);
    }

    /**
     * X5 内核的 H5 视频全屏方式；没有 X5 内核时全屏经 onShowCustomView 交给页面所在的 Fragment
     *
     * @param standardFullScreen 标准全屏（否则为 X5 的页面内全屏）
     * @param supportLiteWnd     是否支持小窗播放
     */
    public void setFullscreenH5VideoPlay(boolean standardFullScreen, boolean supportLiteWnd) {
        // Only acts when the X5 extension is available; otherwise the call does nothing.
        if (getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", standardFullScreen);
            data.putBoolean("supportLiteWnd", supportLiteWnd);
            data.putInt("DefaultVideoScreen", 2);
            // The settings are passed as a Bundle of named values through the extension's generic
            // method call.
            getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // The internal client stays installed and forwards to this one after the Listener.
        mCustomWebViewClient = client;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        mCustomWebChromeClient = client;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollChangeListener != null) {
            mScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Shares the request code with HAdvancedWebView, so other codes are ignored and the result
        // is parsed the same way.
        if (requestCode == HAdvancedWebView.REQUEST_CODE_FILE_PICKER && mFileUploadCallback != null) {
            mFileUploadCallback.onReceiveValue(HAdvancedWebView.chosenFiles(resultCode, intent, mCaptureUri));
            // Cleared so the page cannot be answered twice.
            mFileUploadCallback = null;
        }
    }

    public void onDestroy() {
        // Detaches from the parent first, so the layout drops the view before it is destroyed.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        destroy();
    }

    private void chooseFiles(String[] acceptTypes, boolean multiple, boolean capture) {
        Fragment fragment = mFragment == null ? null : mFragment.get();
        // No Fragment, no capture request or no PermissionSupport means no camera entry.
        if (fragment == null || !capture || mPermissionSupport == null) {
            mCaptureUri = null;
            startChooser(fragment, acceptTypes, multiple);
            return;
        }
        // The chooser waits for the permission answer; a denial leaves the capture URI null.
        mPermissionSupport.requestCameraAndStoragePermission(granted -> {
            mCaptureUri = granted ? HAdvancedWebView.newCaptureUri(getContext()) : null;
            startChooser(fragment, acceptTypes, multiple);
        });
    }

    private void startChooser(Fragment fragment, String[] acceptTypes, boolean multiple) {
        try {
            if (fragment == null) {
                // Routed into the catch, so a missing Fragment releases the page like a missing
                // handler app.
                throw new ActivityNotFoundException("no fragment to open the chooser from");
            }
            fragment.startActivityForResult(HAdvancedWebView.fileChooserIntent(acceptTypes, multiple, mCaptureUri),
                    HAdvancedWebView.REQUEST_CODE_FILE_PICKER);
        } catch (ActivityNotFoundException e) {
            // Null tells the page nothing was chosen and frees its file input.
            mFileUploadCallback.onReceiveValue(null);
            mFileUploadCallback = null;
        }
    }

    /**
     * Event handlers report to the Listener first, then to the custom client if one is set.
     */
    private class InnerWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mListener != null) {
                mListener.onPageStarted(url, favicon);
            }
            if (mCustomWebViewClient != null) {
                mCustomWebViewClient.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mListener != null) {
                mListener.onPageFinished(url);
            }
            if (mCustomWebViewClient != null) {
                mCustomWebViewClient.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (mListener != null) {
                mListener.onPageError(errorCode, description, failingUrl);
            }
            if (mCustomWebViewClient != null) {
                mCustomWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String host = Uri.parse(url).getHost();
            // With an empty list every URL passes; otherwise a null host fails contains and the
            // URL is blocked.
            if (!mPermittedHostnames.isEmpty() && !mPermittedHostnames.contains(host)) {
                if (mListener != null) {
                    mListener.onExternalPageRequest(url);
                }
                // Returning true keeps the blocked URL out of this view.
                return true;
            }
            // For allowed URLs the custom client decides, and false without one lets this view
            // load it.
            return mCustomWebViewClient != null && mCustomWebViewClient.shouldOverrideUrlLoading(view, url);
        }
    }

    private class InnerWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mListener != null) {
                mListener.onProgressChanged(view, newProgress);
            }
            if (mCustomWebChromeClient != null) {
                mCustomWebChromeClient.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (mListener != null) {
                mListener.onReceivedTitle(title);
            }
            if (mCustomWebChromeClient != null) {
                mCustomWebChromeClient.onReceivedTitle(view, title);
            }
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            if (mCustomWebChromeClient != null) {
                mCustomWebChromeClient.onShowCustomView(view, callback);
            } else {
                // Without a custom client, fullscreen is refused immediately by reporting the view
                // hidden.
                callback.onCustomViewHidden();
            }
        }

        @Override
        public void onHideCustomView() {
            if (mCustomWebChromeClient != null) {
                mCustomWebChromeClient.onHideCustomView();
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
            if (mFileUploadCallback != null) {
                // Releases a still-pending request before replacing it.
                mFileUploadCallback.onReceiveValue(null);
            }
            mFileUploadCallback = filePathCallback;
            chooseFiles(params.getAcceptTypes(), params.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE,
                    params.isCaptureEnabled() || Arrays.toString(params.getAcceptTypes()).contains("image"));
            // The page's callback will be answered by this view.
            return true;
        }
    }
}
