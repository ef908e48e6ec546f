/*
 * Turns an image into barcode text with zxing. A Bitmap or an image file becomes a luminance
 * source, and decode tries two binarizers against the shared hint map, returning null when neither
 * finds a code. The file overload downsamples, decodes to a Bitmap and passes it to the Bitmap
 * overload, so every route ends in decode. All work runs synchronously on the calling thread.
 */
package com.dravator.xinhuasdk.rqcode.scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Binarizer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * 用 zxing 识别图片中的二维码/条形码，同步执行，请在子线程调用
 */
public class QRCodeDecoder {

    /** 识别所有常见格式 */
    public static final Map<DecodeHintType, Object> ALL_HINT_MAP = new EnumMap<>(DecodeHintType.class);

    static {
        // Restricts MultiFormatReader to these thirteen formats, so a code in any other format is
        // not found.
        ALL_HINT_MAP.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
                BarcodeFormat.AZTEC, BarcodeFormat.PDF_417, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
                BarcodeFormat.CODE_93, BarcodeFormat.CODABAR, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.ITF));
        // TRY_HARDER trades speed for accuracy on each attempt.
        ALL_HINT_MAP.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // Tells zxing to read the encoded bytes as UTF-8 text.
        ALL_HINT_MAP.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    /**
     * @return 码中的文字，没有码或图片为空时为 null
     */
    public static String syncDecodeQRCode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds one ARGB int per pixel, so a 4000x3000 image needs 12,000,000 ints; the file
        // overload shrinks large images before they get here.
        int[] pixels = new int[width * height];
        // The stride equals the width, so rows are packed back to back with no padding.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    /**
     * 识别本地图片文件，大图先按 1/2 的倍数缩小到边长不超过 1024
     */
    public static String syncDecodeQRCode(String picturePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picturePath, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits. For a 3000x2000 image the side goes
        // 3000, 1500, 750, so inSampleSize ends at 4 and the bitmap is about 750x500. If the file
        // cannot be read, outWidth stays negative, the loop does not run, and the second
        // decodeFile returns null, which the Bitmap overload turns into null.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1024) {
            options.inSampleSize *= 2;
        }
        // The second pass decodes real pixels at the chosen scale.
        options.inJustDecodeBounds = false;
        return syncDecodeQRCode(BitmapFactory.decodeFile(picturePath, options));
    }

    /**
     * 先用 HybridBinarizer，识别不到再用 GlobalHistogramBinarizer
     */
    public static String decode(LuminanceSource source) {
        // HybridBinarizer is tried first; GlobalHistogramBinarizer is the fallback for images
        // where local thresholding finds nothing.
        for (Binarizer binarizer : new Binarizer[]{new HybridBinarizer(source), new GlobalHistogramBinarizer(source)}) {
            try {
                // A new reader is made for each attempt; the hint map supplies the formats and
                // TRY_HARDER.
                Result result = new MultiFormatReader().decode(new BinaryBitmap(binarizer), ALL_HINT_MAP);
                return result.getText();
            } catch (NotFoundException ignored) {
                // 换一种二值化再试
            }
        }
        // Returns null when neither binarizer yields a result.
        return null;
    }
}
