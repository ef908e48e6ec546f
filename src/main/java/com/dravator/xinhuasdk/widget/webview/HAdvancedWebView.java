/*
 * Wraps the platform WebView with JavaScript and DOM storage on, and installs internal view and
 * chrome clients. These report each page event to a Listener first and then to the client set
 * through the overridden setters. Navigation to hosts outside mPermittedHostnames is blocked and
 * reported as an external page request. A page's file input goes through onShowFileChooser,
 * chooseFiles and startChooser, which open a chooser from the Fragment; the host must pass results
 * to onActivityResult, which converts them with chosenFiles and answers the page's pending
 * callback. The static helpers are reused by X5AdvancedWebView.
 */
package com.dravator.xinhuasdk.widget.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 系统 WebView 的封装：页面事件交给 {@link Listener}，滚动交给 {@link IScrollChangeListener}，
 * 下载交给 {@link Listener#onDownloadRequested}；页面的文件选择框可选文件或拍照（拍照前经
 * {@link X5AdvancedWebView.PermissionSupport} 申请权限），结果经 {@link #onActivityResult} 回到页面。
 * setWebViewClient / setWebChromeClient 设置的客户端在内部客户端之后收到回调。
 */
public class HAdvancedWebView extends WebView {

    /**
     * Request code for the chooser; onActivityResult answers the page only for this code, and
     * X5AdvancedWebView shares it.
     */
    public static final int REQUEST_CODE_FILE_PICKER = 51426;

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

    public interface IScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Weakly held so this view does not keep the Fragment alive; once it is collected the chooser
     * cannot open and the page gets null.
     */
    protected WeakReference<Fragment> mFragment;
    protected Listener mListener;
    protected IScrollChangeListener mScrollChangeListener;
    protected X5AdvancedWebView.PermissionSupport mPermissionSupport;
    /**
     * Empty means every host may load here; otherwise only listed hosts, compared exactly.
     */
    protected final List<String> mPermittedHostnames = new ArrayList<>();
    protected WebViewClient mCustomWebViewClient;
    protected WebChromeClient mCustomWebChromeClient;
    /**
     * The page's pending file request; set in onShowFileChooser, then answered and cleared by
     * onActivityResult or startChooser.
     */
    protected ValueCallback<Uri[]> mFileUploadCallback;
    /**
     * Where the camera writes its photo for the current chooser, or null when no camera entry was
     * offered.
     */
    protected Uri mCaptureUri;

    public HAdvancedWebView(Context context) {
        this(context, null);
    }

    public HAdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Installed through super because the overridden setters only store the caller's client
        // for forwarding.
        super.setWebViewClient(new InnerWebViewClient());
        super.setWebChromeClient(new InnerWebChromeClient());
        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (mListener != null) {
                // The suggested name comes from URLUtil.guessFileName using the URL, the
                // Content-Disposition header and the MIME type.
                mListener.onDownloadRequested(url, URLUtil.guessFileName(url, contentDisposition, mimeType),
                        mimeType, contentLength, contentDisposition, userAgent);
            }
        });
    }

    /**
     * @param fragment 文件选择框从它打开，结果需经 {@link #onActivityResult} 交回
     */
    public void setListener(Fragment fragment, Listener listener) {
        // Must be called before the page opens a file input, or the chooser has no Fragment and
        // the page receives null.
        mFragment = new WeakReference<>(fragment);
        mListener = listener;
    }

    public void setPermissionSupport(X5AdvancedWebView.PermissionSupport permissionSupport) {
        mPermissionSupport = permissionSupport;
    }

    public void setIScrollChangeListener(IScrollChangeListener listener) {
        mScrollChangeListener = listener;
    }

    /**
     * 清空后不限制可在本 WebView 中打开的主机
     */
    public void clearPermittedHostnames() {
        mPermittedHostnames.clear();
    }

    public void setBlockNetworkImageEnabled(boolean block) {
        getSettings().setBlockNetworkImage(block);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Does not replace the internal client; the stored client is called after the Listener for
        // each forwarded event.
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

    /**
     * 把文件选择框的结果交回页面
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE_FILE_PICKER && mFileUploadCallback != null) {
            // Other request codes are ignored, so the host can forward every result here.
            mFileUploadCallback.onReceiveValue(chosenFiles(resultCode, intent, mCaptureUri));
            // Cleared so a later result cannot answer the page twice.
            mFileUploadCallback = null;
        }
    }

    public void onDestroy() {
        // Detached from its parent before destroy, so the layout no longer holds a destroyed view.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }

    protected boolean isPermittedUrl(String url) {
        String host = Uri.parse(url).getHost();
        // A URL without a host gives null, which passes only when the list is empty.
        return mPermittedHostnames.isEmpty() || (host != null && mPermittedHostnames.contains(host));
    }

    /**
     * 打开文件选择框；允许拍照时先申请相机和存储权限，未获授权时只能选文件
     */
    protected void chooseFiles(String[] acceptTypes, boolean multiple, boolean capture) {
        Fragment fragment = mFragment == null ? null : mFragment.get();
        // Without a Fragment, a capture request or PermissionSupport, the chooser opens with no
        // camera entry.
        if (fragment == null || !capture || mPermissionSupport == null) {
            mCaptureUri = null;
            startChooser(fragment, acceptTypes, multiple);
            return;
        }
        // Asynchronous: the chooser opens only when the permission result arrives, and a denial
        // drops the camera entry.
        mPermissionSupport.requestCameraAndStoragePermission(granted -> {
            mCaptureUri = granted ? newCaptureUri(getContext()) : null;
            startChooser(fragment, acceptTypes, multiple);
        });
    }

    private void startChooser(Fragment fragment, String[] acceptTypes, boolean multiple) {
        try {
            if (fragment == null) {
                // Treated like having no handler app, so both cases release the page through the
                // same catch.
                throw new ActivityNotFoundException("no fragment to open the chooser from");
            }
            fragment.startActivityForResult(fileChooserIntent(acceptTypes, multiple, mCaptureUri), REQUEST_CODE_FILE_PICKER);
        } catch (ActivityNotFoundException e) {
            // Answering null releases the page's file input so it can be used again.
            mFileUploadCallback.onReceiveValue(null);
            mFileUploadCallback = null;
        }
    }

    /**
     * 选择指定类型的内容；captureUri 不为空时另可拍照存到该地址
     */
    static Intent fileChooserIntent(String[] acceptTypes, boolean multiple, Uri captureUri) {
        String type = acceptTypes == null || acceptTypes.length == 0 || acceptTypes[0].isEmpty() ? "*/*" : acceptTypes[0];
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(type);
        // With multiple allowed, several picks come back as ClipData, which chosenFiles reads
        // first.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        Intent chooser = Intent.createChooser(pick, null);
        if (captureUri != null) {
            // Both grants let the camera app write the photo to the content URI.
            Intent take = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The camera is offered as an extra entry beside the apps that can pick content.
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{take});
        }
        return chooser;
    }

    /**
     * 选中的文件；拍照时结果不带数据，取拍照地址；取消时为 null
     */
    static Uri[] chosenFiles(int resultCode, Intent intent, Uri captureUri) {
        if (resultCode != Activity.RESULT_OK) {
            // Cancel or failure yields null, telling the page nothing was chosen.
            return null;
        }
        if (intent != null && intent.getClipData() != null) {
            ClipData clip = intent.getClipData();
            Uri[] uris = new Uri[clip.getItemCount()];
            for (int i = 0; i < uris.length; i++) {
                uris[i] = clip.getItemAt(i).getUri();
            }
            return uris;
        }
        if (intent != null && intent.getData() != null) {
            return new Uri[]{intent.getData()};
        }
        // A camera result carries no data, so the prepared capture URI stands for the photo; with
        // no capture URI, nothing was chosen.
        return captureUri == null ? null : new Uri[]{captureUri};
    }

    /**
     * 缓存目录 web_take_image/ 下的新照片文件，经 {@link WebTakeImageProvider} 给出 content:// 地址
     */
    public static Uri newCaptureUri(Context context) {
        File directory = new File(context.getCacheDir(), "web_take_image");
        directory.mkdirs();
        // The millisecond timestamp gives each capture its own file name.
        File photo = new File(directory, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The authority is the app's package name plus a fixed suffix, so each app using this code
        // gets its own.
        return WebTakeImageProvider.getUriForFile(context, context.getPackageName() + ".webTakeImageProvider", photo);
    }

    /**
     * Each callback notifies the Listener first, then the custom client if one is set.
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

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (mListener != null) {
                mListener.onPageError(errorCode, description, failingUrl);
            }
            if (mCustomWebViewClient != null) {
                mCustomWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Blocked URLs are reported, and true stops this view from loading them.
            if (!isPermittedUrl(url)) {
                if (mListener != null) {
                    mListener.onExternalPageRequest(url);
                }
                return true;
            }
            // For permitted URLs the custom client decides; without one, false lets this view load
            // the URL itself.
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
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (mCustomWebChromeClient != null) {
                mCustomWebChromeClient.onShowCustomView(view, callback);
            } else {
                // With no custom client to show it, fullscreen is declined at once by reporting
                // the view hidden.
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
                // An unanswered earlier request is released with null before it is replaced, since
                // it will not be answered later.
                mFileUploadCallback.onReceiveValue(null);
            }
            mFileUploadCallback = filePathCallback;
            chooseFiles(params.getAcceptTypes(), params.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE,
                    params.isCaptureEnabled() || Arrays.toString(params.getAcceptTypes()).contains("image"));
            // True tells the WebView this view will answer the callback.
            return true;
        }
    }

    /**
     * 交给其他应用（浏览器、下载器）打开
     */
    public static class Browsers {

        /**
         * @return 有应用可以打开时为 true
         */
        public static boolean openUrl(Activity activity, String url) {
            // With no app for ACTION_VIEW on this URI, the exception is caught and false is
            // returned.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
    }
}
