/*
 * Passes calls from a web page's JavaScript into the app, one public method per page action. Each
 * method first checks that the callback is set (toast does not), then posts its work to the
 * activity's UI thread with runOnUiThread. Methods that take a structured argument parse it with
 * the shared Gson on the calling thread before posting. The parsed entity or the raw string is
 * then handed to the callback. Only getAppInfo sends data back to the page, by loading a
 * javascript: URL into whichever web view the constructor received. toast is handled here with
 * HToast and does not use the callback.
 */
package com.dravator.xinhuasdk.widget.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.widget.webview.entity.JsonAlertOrToastInfo;
import com.dravator.xinhuasdk.widget.webview.entity.JsonAppInfo;
import com.dravator.xinhuasdk.widget.webview.entity.JsonChooseImageInfo;
import com.dravator.xinhuasdk.widget.webview.entity.JsonConfirmInfo;
import com.dravator.xinhuasdk.widget.webview.entity.JsonPicPre;
import com.dravator.xinhuasdk.widget.webview.entity.JsonShareInfo;
import com.dravator.xinhuasdk.widget.webview.entity.JsonVideoInfo;

/**
 * App域调用的js接口
 */
public class XyJavaScriptInterface {


    public static String NAME = "appJSBridge";

    /**
     * Receives every forwarded call. All methods except toast call isNotNullCallback before
     * posting, so a missing callback fails there and not inside a posted runnable.
     */
    private XyJavaScriptInterfaceCallBack callBack;

    /**
     * htoast弹窗时显示时长的返回值
     */
    private static final String HTOAST_LONG_VALUE = "long";

    /**
     * Short toasts are the fallback in showHToast: any type that does not contain the long value
     * gets one, including a null type.
     */
    private static final String HTOAST_SHORT_VALUE = "short";

    /**
     * The constructors cast the context to Activity because runOnUiThread needs one; every bridge
     * method uses it. Passing a context that is not an Activity makes the constructor throw
     * ClassCastException.
     */
    private Activity mActivity;

    /**
     * Each constructor sets only one of the two web views, and the other stays null; getAppInfo
     * picks the view by testing which one is non-null.
     */
    private X5AdvancedWebView x5AdvancedWebView;

    private HAdvancedWebView hAdvancedWebView;

    /**
     * One instance per bridge, used to parse incoming JSON arguments. getAppInfo serialises with a
     * fresh Gson instead.
     */
    private Gson gson;

    /**
     * Use this constructor when the page runs in an X5AdvancedWebView; hAdvancedWebView stays
     * null.
     */
    public XyJavaScriptInterface(XyJavaScriptInterfaceCallBack callBack, Context context, X5AdvancedWebView x5AdvancedWebView) {
        this.callBack = callBack;
        this.mActivity = (Activity) context;
        this.x5AdvancedWebView = x5AdvancedWebView;
        gson = new Gson();
    }

    /**
     * Use this constructor when the page runs in an HAdvancedWebView; x5AdvancedWebView stays
     * null.
     */
    public XyJavaScriptInterface(XyJavaScriptInterfaceCallBack callBack, Context context, HAdvancedWebView advancedWebView) {
        this.callBack = callBack;
        this.mActivity = (Activity) context;
        this.hAdvancedWebView = advancedWebView;
        gson = new Gson();
    }


    /**
     * 获取APP信息
     */
    @JavascriptInterface
    public void getAppInfo() {
        isNotNullCallback();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The callback is queried on the UI thread. Its result is serialised to JSON and
                // spliced in as the call's argument, so {"a":1} becomes javascript:
                // webJSBridge.appInfo({"a":1}). A null result serialises to null.
                JsonAppInfo jsonAppInfo = callBack.getAppInfo();
                // The X5 view wins if both are set. If neither is set, nothing is sent back.
                if (x5AdvancedWebView != null) {
                    x5AdvancedWebView.loadUrl("javascript: webJSBridge.appInfo(" + new Gson().toJson(jsonAppInfo) + ")");
                } else if (hAdvancedWebView != null) {
                    hAdvancedWebView.loadUrl("javascript: webJSBridge.appInfo(" + new Gson().toJson(jsonAppInfo) + ")");
                }
            }
        });
    }

    @JavascriptInterface
    public void alert(String jsonStr) {
        isNotNullCallback();
        // Unlike share or confirm, a null argument is not dropped: callBack.alert still runs and
        // receives null. Malformed JSON makes Gson throw here, on the calling thread.
        JsonAlertOrToastInfo alertOrToastInfo = null;
        if (jsonStr != null)
            alertOrToastInfo = gson.fromJson(jsonStr, JsonAlertOrToastInfo.class);
        // A final copy is needed because the anonymous Runnable can only capture final or
        // effectively final locals, and alertOrToastInfo is reassigned above.
        final JsonAlertOrToastInfo finalInfo = alertOrToastInfo;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBack.alert(finalInfo);
            }
        });
    }

    @JavascriptInterface
    public void toast(String jsonStr) {

        // No isNotNullCallback check here, because the toast is shown directly and the callback is
        // never used.
        JsonAlertOrToastInfo alertOrToastInfo = null;
        if (jsonStr != null)
            alertOrToastInfo = gson.fromJson(jsonStr, JsonAlertOrToastInfo.class);
        final JsonAlertOrToastInfo finalToastInfo = alertOrToastInfo;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showHToast(finalToastInfo);
            }
        });

    }

    /**
     * Matching is case-insensitive and by substring: "LONG" or "extra_long" gives a long toast,
     * while "short", any other text or a null type gives a short one. A null info shows nothing.
     */
    private void showHToast(JsonAlertOrToastInfo toastInfo) {
        if (toastInfo == null)
            return;
        if (toastInfo.getType() != null && toastInfo.getType().toLowerCase().contains(HTOAST_LONG_VALUE)) {
            HToast.showLong(toastInfo.getText());
        } else {
            HToast.showShort(toastInfo.getText());
        }
    }


    /**
     * 打开内部链接
     */
    @JavascriptInterface
    public void openUrl(final String url) {
        isNotNullCallback();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The URL string is passed through as received, with no parsing or checks.
                callBack.openUrl(url);
            }
        });
    }

    /**
     * 打开外部链接
     */
    @JavascriptInterface
    public void openBrowser(final String url) {
        isNotNullCallback();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBack.openBrowser(url);
            }
        });
    }

    /**
     * 打开直播直播间
     */
    @JavascriptInterface
    public void openScreen(final String entity) {
        isNotNullCallback();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The argument is forwarded as a raw string and not parsed into an entity.
                callBack.openScreen(entity);
            }
        });
    }

    @JavascriptInterface
    public void getData(final String paramsJson) {
        isNotNullCallback();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The request parameters reach the callback as an unparsed JSON string, and any
                // response is left to the callback.
                callBack.getData(paramsJson);

            }
        });

    }

    @JavascriptInterface
    public void openNews(final String data) {
        isNotNullCallback();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBack.openNews(data);

            }
        });

    }


    @JavascriptInterface
    public void openComment(final String data) {
        isNotNullCallback();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The page's string goes through untouched, like openNews above.
                callBack.openComment(data);

            }
        });

    }

    @JavascriptInterface
    public void refreshComment() {
        isNotNullCallback();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Takes no argument; the callback decides what to reload.
                callBack.refreshComment();
            }
        });

    }

    @JavascriptInterface
    public void login() {
        isNotNullCallback();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBack.login();
            }
        });

    }


    /**
     * 单独分享
     *
     * @param jsonShareInfo {“title”: “XXX”, “desc”: “XXX”, “url”: “XXX”, “img”: “XXX”} 或null
     */
    @JavascriptInterface
    public void share(String jsonShareInfo) {
        isNotNullCallback();

        JsonShareInfo shareInfo = null;
        if (jsonShareInfo != null)
            shareInfo = gson.fromJson(jsonShareInfo, JsonShareInfo.class);

        final JsonShareInfo finalInfo = shareInfo;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null info is silently dropped, so callBack.share is never called with null.
                if (finalInfo != null) {
                    callBack.share(finalInfo);
                }
            }
        });

    }


    /**
     * 图片预览
     */
    @JavascriptInterface
    public void previewImage(String jsonPicInfoPre) {
        isNotNullCallback();
        JsonPicPre picPre = null;
        if (jsonPicInfoPre != null)
            picPre = gson.fromJson(jsonPicInfoPre, JsonPicPre.class);

        final JsonPicPre finalInfo = picPre;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or "null" argument gives no info, and nothing is previewed.
                if (finalInfo != null) {
                    // The parsed entity is unpacked: the callback gets the starting index and the
                    // list of images, not the JsonPicPre itself.
                    callBack.previewImage(finalInfo.getIndex(), finalInfo.getImgList());
                }
            }
        });

    }

    @JavascriptInterface
    public void playVideoFull(String videoAddress) {
        isNotNullCallback();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // videoAddress is captured without final, which compiles only because it is never
                // reassigned (effectively final). Assigning to it in this method would break the
                // Runnable.
                callBack.playVideoFull(videoAddress);
            }
        });

    }

    @JavascriptInterface
    public void playVideo(String jsonVideoInfo) {
        // Same shape as share: parse, then forward only a non-null entity.
        isNotNullCallback();
        JsonVideoInfo videoInfo = null;
        if (jsonVideoInfo != null)
            videoInfo = gson.fromJson(jsonVideoInfo, JsonVideoInfo.class);

        final JsonVideoInfo finalVideoInfo = videoInfo;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (finalVideoInfo != null) {
                    callBack.playVideo(finalVideoInfo);
                }
            }
        });

    }

    @JavascriptInterface
    public void playVrFull(String url) {
        isNotNullCallback();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // url is captured as effectively final, as in playVideoFull.
                callBack.playVrFull(url);
            }
        });

    }

    @JavascriptInterface
    public void readNews(String content) {
        isNotNullCallback();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // content is forwarded unparsed, as an effectively final capture.
                callBack.readNews(content);
            }
        });

    }

    @JavascriptInterface
    public void readNewsPlay() {
        isNotNullCallback();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // readNewsPlay, readNewsPaused and readNewsStop take no arguments and only signal
                // the callback.
                callBack.readNewsPlay();
            }
        });

    }

    @JavascriptInterface
    public void readNewsPaused() {
        isNotNullCallback();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBack.readNewsPaused();
            }
        });

    }

    @JavascriptInterface
    public void readNewsStop() {
        isNotNullCallback();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBack.readNewsStop();
            }
        });

    }

    /**
     * H5拍照，选择照片
     */
    @JavascriptInterface
    public void chooseImage(String chooseImageJsonStr) {
        isNotNullCallback();

        JsonChooseImageInfo jsonChooseImageInfo = null;
        if (chooseImageJsonStr != null) {
            // A null string or the JSON literal null leaves the info null, and the callback is
            // then skipped.
            jsonChooseImageInfo = gson.fromJson(chooseImageJsonStr, JsonChooseImageInfo.class);
        }

        final JsonChooseImageInfo finalJsonChooseImageInfo = jsonChooseImageInfo;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (finalJsonChooseImageInfo != null) {
                    callBack.chooseImage(finalJsonChooseImageInfo);
                }
            }
        });

    }


    @JavascriptInterface
    public void explore(final String params) {
        isNotNullCallback();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // params is passed through as a raw string.
                callBack.explore(params);
            }
        });

    }

    /**
     * 显示提示信息
     */
    @JavascriptInterface
    public void confirm(String confirmJson) {
        isNotNullCallback();
        JsonConfirmInfo jsonConfirmInfo = null;
        if (confirmJson != null)
            jsonConfirmInfo = gson.fromJson(confirmJson, JsonConfirmInfo.class);

        final JsonConfirmInfo finalJsonConfirmInfo = jsonConfirmInfo;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null info skips the callback, so no confirm prompt is shown for a missing
                // argument.
                if (finalJsonConfirmInfo != null) {
                    callBack.confirm(finalJsonConfirmInfo);
                }
            }
        });

    }


    @JavascriptInterface
    public void hiddenAppbar() {
        isNotNullCallback();

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Takes no argument and forwards the request unchanged.
                callBack.hiddenAppbar();
            }
        });

    }


    private void isNotNullCallback() {
        // The exception is thrown on the thread that called the bridge method, before any work is
        // posted to the UI thread.
        if (callBack == null)
            throw new NullPointerException("xyJavaScriptInterfaceCallBack is null !");
    }


    private boolean isOnMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
