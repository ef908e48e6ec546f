/*
 * Obtains a Bitmap to decode, either by downloading an image over HTTP or by decoding a base64
 * data URL. Both return null when the bytes are not a decodable image.
 */
package com.dravator.xinhuasdk.rqcode.scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 取得要识别的图片，同步执行，请在子线程调用
 */
public class QRCodeUtil {

    /**
     * 下载网络图片
     *
     * @return 解码失败时为 null
     */
    public static Bitmap getBitmap(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading each time out after 15 seconds, and the timeout surfaces as an
        // IOException.
        connection.setConnectTimeout(15 * 1000);
        connection.setReadTimeout(15 * 1000);
        try (InputStream in = connection.getInputStream()) {
            return BitmapFactory.decodeStream(in);
        } finally {
            // Runs after try-with-resources has closed the stream, whether decoding succeeded or
            // threw.
            connection.disconnect();
        }
    }

    /**
     * 解码 data URL，如 "data:image/png;base64,iVBOR..."
     *
     * @return 解码失败时为 null
     */
    public static Bitmap getBase64Bitmap(String dataUrl) {
        // Everything after the first comma is treated as base64. With no comma, indexOf gives -1,
        // so the whole string is decoded.
        byte[] bytes = Base64.decode(dataUrl.substring(dataUrl.indexOf(',') + 1), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
