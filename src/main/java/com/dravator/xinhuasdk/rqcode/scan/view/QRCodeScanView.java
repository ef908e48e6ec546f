/*
 * Binds QRCodeView's two decoding hooks to QRCodeDecoder, so camera frames and picture files go
 * through the same zxing path.
 */
package com.dravator.xinhuasdk.rqcode.scan.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dravator.xinhuasdk.rqcode.scan.QRCodeDecoder;
import com.google.zxing.PlanarYUVLuminanceSource;

/**
 * 用 zxing 识别二维码和条形码的扫码视图
 */
public class QRCodeScanView extends QRCodeView {

    public QRCodeScanView(Context context) {
        super(context);
    }

    public QRCodeScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String processData(byte[] data, int width, int height) {
        // Wraps the whole frame with no crop and no mirroring, reading only the leading
        // width*height luminance bytes of the NV21 buffer.
        return QRCodeDecoder.decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
    }

    @Override
    protected String processPicturePath(String picturePath) {
        return QRCodeDecoder.syncDecodeQRCode(picturePath);
    }
}
