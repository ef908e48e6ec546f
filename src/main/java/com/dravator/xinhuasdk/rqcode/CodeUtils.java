/*
 * Reads QR codes from web images and tells whether a web view hit test landed on an image.
 * analyzeRqCodeNetUrl decodes either a data:image string or a bitmap fetched from the path on an
 * io thread. On a null result or an error it falls back to analyzeRqCodeByDisplayView, which
 * decodes a 400-pixel strip of the display view cut around the press position. Decoded results
 * come back on the Android main thread. The immediate failures for a missing view or bitmap come
 * back on the caller's thread.
 */
package com.dravator.xinhuasdk.rqcode;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.dravator.xinhuasdk.rqcode.scan.QRCodeDecoder;
import com.dravator.xinhuasdk.rqcode.scan.QRCodeUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 二维码工具类
 */
public class CodeUtils {

    /**
     * Height in pixels of the screenshot strip, centred vertically on pressY.
     */
    public static final int QR_CODE_HEIGHT = 400;

    public interface AnalyzeCallback {

        void onAnalyzeSuccess(String result);

        void onAnalyzeFailed();
    }


    /**
     * With no display view, any failed decode falls back to analyzeRqCodeByDisplayView(null, ...),
     * which answers onAnalyzeFailed at once.
     */
    @SuppressLint("CheckResult")
    public static void analyzeRqCodeNetUrl(String rqCodeNetUrl, final AnalyzeCallback callback) {
        analyzeRqCodeNetUrl(rqCodeNetUrl, null, 0, 0, callback);
    }


    /**
     * 识别图片中的二维码，返回二维码里的内容
     */
    @SuppressLint("CheckResult")
    public static void analyzeRqCodeNetUrl(String rqCodeNetUrl, final View displayView, final float pressX, final float pressY, final AnalyzeCallback callback) {
        // An empty URL goes straight to the screenshot strip of displayView, which answers the
        // callback.
        if (TextUtils.isEmpty(rqCodeNetUrl)) {
            analyzeRqCodeByDisplayView(displayView, pressX, pressY, callback);
            return;
        }
        // A data:image string is decoded from its base64 text through getBase64Bitmap, and any
        // other string goes to QRCodeUtil.getBitmap.
        if (rqCodeNetUrl.startsWith("data:image")) {
            Observable.just(rqCodeNetUrl).map(s -> QRCodeDecoder.syncDecodeQRCode(QRCodeUtil.getBase64Bitmap(s))).subscribeOn(Schedulers.io())
                    // 主线程中更新UI
                    .observeOn(AndroidSchedulers.mainThread())//回调主线程，更新 UI
                    .subscribe(s -> {
                        // With a null callback the result is dropped and no fallback runs.
                        if (callback != null) {
                            if (s != null) {
                                callback.onAnalyzeSuccess(s);
                            } else {
                                // A null decode means no code was found in the image, so the
                                // screenshot strip is tried instead.
                                analyzeRqCodeByDisplayView(displayView, pressX, pressY, callback);
                            }
                        }
                    }, throwable -> {
                        if (callback != null) {
                            analyzeRqCodeByDisplayView(displayView, pressX, pressY, callback);
                        }
                    });
        } else {
            // The map runs on the io scheduler, which keeps loading and decoding off the main
            // thread.
            Observable.just(rqCodeNetUrl).map(s -> QRCodeDecoder.syncDecodeQRCode(QRCodeUtil.getBitmap(s)))
                    // 切换到IO线程
                    .subscribeOn(Schedulers.io())
                    // 主线程中更新UI
                    .observeOn(AndroidSchedulers.mainThread())//回调主线程，更新 UI
                    .subscribe(s -> {
                        if (callback != null) {
                            if (s != null) {
                                callback.onAnalyzeSuccess(s);
                            } else {
                                analyzeRqCodeByDisplayView(displayView, pressX, pressY, callback);
                            }
                        }
                    }, throwable -> {
                        if (callback != null) {
                            analyzeRqCodeByDisplayView(displayView, pressX, pressY, callback);
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    public static void analyzeRqCodeByDisplayView(View displayView, float pressX, float pressY, final AnalyzeCallback callback) {
        // A missing view fails synchronously on the caller's thread, before any scheduler is
        // involved.
        if (displayView == null) {
            if (callback != null) {
                callback.onAnalyzeFailed();
            }
            return;
        }
        Bitmap displayBitmap = getBitmapByDisplayView(displayView, pressX, pressY);
        if (displayBitmap == null) {
            if (callback != null) {
                callback.onAnalyzeFailed();
            }
            return;
        }
        // The map ignores its argument and decodes the captured displayBitmap, which is the same
        // object.
        Observable.just(displayBitmap).map(bitmap -> QRCodeDecoder.syncDecodeQRCode(displayBitmap)).subscribeOn(Schedulers.io())
                // 主线程中更新UI
                .observeOn(AndroidSchedulers.mainThread())//回调主线程，更新 UI
                .doFinally(displayBitmap::recycle)
                .subscribe(s -> {
            if (callback != null) {
                if (s != null) {
                    callback.onAnalyzeSuccess(s);
                } else {
                    callback.onAnalyzeFailed();
                }
            }
        }, throwable -> {
            if (callback != null) {
                callback.onAnalyzeFailed();
            }
        });
    }


    /**
     * 根据某个view返回一个bitmap
     */
    public static Bitmap getBitmapByDisplayView(View displayView, float pressX, float pressY) {
        if (displayView == null) {
            return null;
        }
        // The view is drawn over white into a bitmap of its own size, so it must already be laid
        // out; with a width or height of 0, createBitmap throws IllegalArgumentException.
        Bitmap bmp = Bitmap.createBitmap(displayView.getWidth(), displayView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        displayView.draw(canvas);
        // Example with a 1000-pixel view: pressY 100 gives y -100, clamped to 0, so rows 0-399 are
        // used; pressY 950 gives y 750, and the height is cut to 250.
        int y = (int) pressY - QR_CODE_HEIGHT / 2;
        int bitmapHeight = bmp.getHeight();
        if (y < 0) {
            y = 0;
        }
        int height = QR_CODE_HEIGHT;
        if ((y + height) > bitmapHeight) {
            height = bitmapHeight - y;
        }
        // The strip keeps the full width, and only pressY picks the rows; the full-size bitmap is
        // then recycled.
        Bitmap resultBitmap = Bitmap.createBitmap(bmp, 0, y, bmp.getWidth(), height);
        if(!bmp.isRecycled()){
            bmp.recycle();
        }
        return resultBitmap;
    }


    /**
     * 判断点击的是否是图片
     */
    public static boolean isClickImg(WebView webView) {
        if (webView == null) {
            return false;
        }
        WebView.HitTestResult htr = webView.getHitTestResult();
        if (htr == null) {
            return false;
        }
        // Only these three image hit types count as an image click; a plain link or a text hit
        // returns false.
        if (htr.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                htr.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE ||
                htr.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            return true;
        }
        return false;
    }

    /**
     * 判断点击的是否是图片
     */
    public static boolean isClickImg(com.tencent.smtt.sdk.WebView webView) {
        if (webView == null) {
            return false;
        }
        com.tencent.smtt.sdk.WebView.HitTestResult htr = webView.getHitTestResult();
        if (htr == null) {
            return false;
        }
        if (htr.getType() == com.tencent.smtt.sdk.WebView.HitTestResult.IMAGE_TYPE ||
                htr.getType() == com.tencent.smtt.sdk.WebView.HitTestResult.IMAGE_ANCHOR_TYPE ||
                htr.getType() == com.tencent.smtt.sdk.WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            return true;
        }
        return false;
    }
}
