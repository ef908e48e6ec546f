/*
 * Decodes a QR code from an image given either as a data:image string or as a location, off the
 * main thread. It reports the text or a failure to an AnalyzeCallback on the main thread. The two
 * isClickImg overloads tell whether a WebView hit-test result is an image, one for the platform
 * WebView and one for the com.tencent.smtt.sdk WebView.
 */
package com.dravator.xinhuasdk.rqcode;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.WebView;

import com.dravator.xinhuasdk.rqcode.scan.QRCodeDecoder;
import com.dravator.xinhuasdk.rqcode.scan.QRCodeUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CodeUtils {
    @SuppressLint("CheckResult")
    public static void analyzeRqCodeNetUrl(String rqCodeNetUrl, AnalyzeCallback callback){
        // An empty input returns without any callback, so a caller waiting on it hears neither
        // success nor failure.
        if (TextUtils.isEmpty(rqCodeNetUrl)) return;
        //开始进行解析
        if (rqCodeNetUrl.startsWith("data:image")){
            // Inline data:image strings become a bitmap through QRCodeUtil.getBase64Bitmap.
            // Loading and decoding run on the io scheduler, and results come back on the main
            // thread. The returned Disposable is not kept, so nothing cancels the work.
            Observable.just(rqCodeNetUrl)
                    .map(codeUrl -> QRCodeDecoder.syncDecodeQRCode(QRCodeUtil.getBase64Bitmap(codeUrl))).subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()).subscribe(
                    result -> {
                        // A null result and any error thrown while loading or decoding both end in
                        // onAnalyzeFailed; with a null callback the outcome is dropped.
                        if (callback != null) {
                            if (result != null){
                                callback.onAnalyzeSuccess(result);
                            }else {
                                callback.onAnalyzeFailed();
                            }
                        }
                    }, throwable -> {
                        if (callback != null) callback.onAnalyzeFailed();
                    });
        }else {
            // Any other string goes to QRCodeUtil.getBitmap, with the same threading and outcome
            // handling.
            Observable.just(rqCodeNetUrl).
                    map(codeUrl -> QRCodeDecoder.syncDecodeQRCode(QRCodeUtil.getBitmap(codeUrl))).
                    subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()).subscribe(result -> {
                        if (callback != null) {
                            if(result != null){
                                callback.onAnalyzeSuccess(result);
                            }else {
                                callback.onAnalyzeFailed();
                            }
                        }
            }, throwable -> {
                if (callback != null) callback.onAnalyzeFailed();
            });
        }
    }
    /**
     * 判断点击内容是否为IMG 图片格式化
     */
    public static boolean isClickImg(final WebView webView) {
        if (null == webView)
            return false;
        // Returns true for image, image-in-link and source-image-link hit types, and false for a
        // null view, a null result or any other type.
        WebView.HitTestResult htr = webView.getHitTestResult();
        if (null == htr)
            return false;
        // 如果是图片类型或者是带有图片链接的类型
        if (htr.getType() == WebView.HitTestResult.IMAGE_TYPE
                || htr.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
                || htr.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            return true;
        }
        return false;
    }

    /**
     * 判断点击内容是否为IMG 图片格式化
     */
    public static boolean isClickImg(final com.tencent.smtt.sdk.WebView webView) {
        if (null == webView)
            return false;
        // Same rule, using the com.tencent.smtt.sdk WebView and its own HitTestResult constants.
        com.tencent.smtt.sdk.WebView.HitTestResult htr = webView.getHitTestResult();
        if (null == htr)
            return false;
        // 如果是图片类型或者是带有图片链接的类型
        if (htr.getType() == com.tencent.smtt.sdk.WebView.HitTestResult.IMAGE_TYPE
                || htr.getType() == com.tencent.smtt.sdk.WebView.HitTestResult.IMAGE_ANCHOR_TYPE
                || htr.getType() == com.tencent.smtt.sdk.WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            return true;
        }
        return false;
    }
    public interface AnalyzeCallback{
        /**
         * 解析成功回调
         * @param result 解析结果
         */
        void onAnalyzeSuccess(String result);

        /**
         * 解析失败回调
         */
        void onAnalyzeFailed();
    }
}
