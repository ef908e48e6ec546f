/*
 * Tests the QR scan screen and the long-press analyze dialog with native graphics, so that real
 * codes can be drawn and decoded. Codes come from ZXing's QRCodeWriter and are turned by the
 * helpers at the bottom into a bitmap, a PNG file, a data URL or an NV21 camera frame. The scan
 * screen is reached the way a caller reaches it: QRCodeScanManager starts it for a result from the
 * host activity, and scanController builds a QRCodeScanActivity from that recorded intent. Scanned
 * text is read back through QRCodeScanManager.handleScanResult on the activity's result intent.
 */
package com.dravator.xinhuasdk.rqcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dravator.xinhuasdk.MainLooper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dravator.xinhuasdk.Picker;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.rqcode.scan.QRCodeScanActivity;
import com.dravator.xinhuasdk.rqcode.scan.QRCodeScanManager;
import com.dravator.xinhuasdk.rqcode.scan.view.QRCodeScanView;
import com.dravator.xinhuasdk.utils.HToast;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.dravator.xinhuasdk.widget.titlebar.CommonTitleBar;
import com.umeng.share.ShareManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeTest {

    private AppCompatActivity host;

    @Before
    public void setUp() {
        // The tests read toast text from HToast's layout, so HToast is initialized before any
        // screen can show one.
        HToast.init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void aCodeInFrontOfTheCameraIsReturnedToTheCallerAlsoAfterTheScreenWasHidden() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Without a registered camera Robolectric reports none at all; id 0 facing back gives the
        // scan view one to open.
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        ActivityController<QRCodeScanActivity> controller = scanController();
        QRCodeScanActivity scan = controller.get();
        // Pausing and stopping must release the camera field; restarting must open it again, which
        // is the "after the screen was hidden" part.
        controller.pause().stop();
        assertNull(ReflectionHelpers.getField(scanView(scan), "mCamera"));
        controller.restart().start().resume();
        Camera camera = ReflectionHelpers.getField(scanView(scan), "mCamera");
        // The fake frame is built at the preview size the camera reports, so its layout matches
        // what the preview callback expects.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // invokePreviewCallback hands the frame to whatever preview callback the scan view
        // registered, as a real camera would.
        shadowOf(camera).invokePreviewCallback(nv21(code("https://example.org/a?b=1", 200), size.width, size.height));

        // The test polls until the activity finishes itself after decoding.
        waitFor(scan::isFinishing);
        ShadowActivity shadow = shadowOf(scan);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("https://example.org/a?b=1", QRCodeScanManager.handleScanResult(shadow.getResultIntent()));
    }

    @Test
    public void theAlbumButtonOpensThePickerAPickedCodeIsReturnedAndAPhotoWithoutOneKeepsTheScreenOpen() throws Exception {
        QRCodeScanActivity scan = startScan();

        // The first pick is plain white: the screen must show the no-code toast and stay open for
        // another try.
        shadowOf(scan).receiveResult(pickFromAlbum(scan), Activity.RESULT_OK, Picker.picked(png(blank(), "blank.png").getPath()));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(scan.getString(R.string.qrcode_no_code), ((android.widget.TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.tv_toast_text)).getText().toString());
        assertFalse(scan.isFinishing());

        // pickFromAlbum taps the button again, since each tap starts a new picker request for
        // receiveResult to answer.
        shadowOf(scan).receiveResult(pickFromAlbum(scan), Activity.RESULT_OK, Picker.picked(png(bitmap(code("album text", 300)), "code.png").getPath()));
        waitFor(scan::isFinishing);
        assertEquals("album text", QRCodeScanManager.handleScanResult(shadowOf(scan).getResultIntent()));
    }

    @Test
    @Config(shadows = CameraInUse.class)
    public void aCameraThatWillNotOpenIsReported() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        startScan();
        // Drains what the screen posted after the failed open before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.qrcode_open_camera_error),
                ((android.widget.TextView) toast.findViewById(R.id.tv_toast_text)).getText().toString());
    }

    @Test
    public void refusingTheCameraClosesTheScreenWithoutAResult() {
        QRCodeScanActivity scan = startScan();
        // No permission was granted in this test, so the screen asks for the camera itself;
        // answering DENIED must finish it.
        ShadowActivity.PermissionsRequest request = shadowOf(scan).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        scan.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.isFinishing());
        // RESULT_CANCELED together with isFinishing shows the screen closed without an OK result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
    }

    @Test
    public void theLongPressDialogReadsACodeFromADataUrlImage() throws Exception {
        // A one-element array lets the lambda store the callback's value for the assertion.
        String[] analyzed = new String[1];
        CodeAnalyzeDialog dialog = new CodeAnalyzeDialog(host);
        // The image is passed inline as a base64 data URL, so the dialog reads the code without
        // any network.
        dialog.setWebImagePath(dataUrl(bitmap(code("from the page", 300))));
        dialog.setNeedImageCodeAnalyze(true);
        dialog.setCodeAnalyzeResultCall(result -> analyzed[0] = result);
        dialog.checkShow();

        waitFor(dialog::isShowing);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_web_code_analyze).getVisibility());
        dialog.findViewById(R.id.tv_analyzeQrCode).performClick();
        assertEquals("from the page", analyzed[0]);
    }

    @Test
    public void anImageWithoutACodeGetsNoAnalyzeRowAndCanBeShared() throws Exception {
        String image = dataUrl(blank());
        CodeAnalyzeDialog dialog = new CodeAnalyzeDialog(host);
        dialog.setWebImagePath(image);
        dialog.setNeedImageShare(true);
        dialog.setNeedImageCodeAnalyze(true);
        dialog.checkShow();
        assertTrue(dialog.isShowing());
        // Finding no code leaves nothing to poll for, so the test sleeps and drains the main
        // looper before checking that the row stayed hidden.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_web_code_analyze).getVisibility());

        dialog.findViewById(R.id.tv_webImageShare).performClick();
        // The share carries the data URL as its image and no page URL.
        assertEquals(image, ShareManager.getLastShare().getImageUrl());
        assertNull(ShareManager.getLastShare().getUrl());
    }

    /** A device whose camera is in use elsewhere: Camera.open() throws. */
    @Implements(Camera.class)
    public static class CameraInUse extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            // Thrown the way a device whose camera service refuses the connection would fail.
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    private QRCodeScanActivity startScan() {
        return scanController().get();
    }

    private ActivityController<QRCodeScanActivity> scanController() {
        // forResult starts the scan screen from host; the recorded intent carries the title and
        // picture-selector options into the activity built below.
        QRCodeScanManager.Builder(host).openScan().setTitle("Scan").setShowPictureSelector(true).forResult(7);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(QRCodeScanActivity.class, intent).setup();
    }

    private static QRCodeScanView scanView(Activity scan) {
        return scan.findViewById(R.id.zxing_scan_view);
    }

    /**
     * size is both width and height in pixels; the writer scales the code's modules to fill that
     * square.
     */
    private static BitMatrix code(String text, int size) throws WriterException {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
    }

    private static Bitmap bitmap(BitMatrix matrix) {
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // One pixel per matrix cell: set cells become opaque black, the rest opaque white.
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return bitmap;
    }

    private static Bitmap blank() {
        // 120 by 120 opaque white gives the decoder an image with no code at all.
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFFFFF);
        return bitmap;
    }

    /** The code drawn black on white in the middle of a camera frame. */
    private static byte[] nv21(BitMatrix matrix, int width, int height) {
        // NV21 is a full-size luma plane followed by interleaved chroma at quarter resolution; for
        // a 640x480 preview that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xFF);
        // Luma 0xFF is white and chroma 0x80 is neutral, so the frame starts as a plain white
        // image.
        java.util.Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
        // Centers the code: a 640-wide frame and a 200-wide code give left = 220. The code must
        // fit inside the frame, or the indexes below would leave the luma plane.
        int left = (width - matrix.getWidth()) / 2;
        int top = (height - matrix.getHeight()) / 2;
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    // Only luma is written; 0 makes that pixel black.
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }

    private File png(Bitmap bitmap, String name) throws IOException {
        File file = new File(host.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps 相册 in the title bar. */
    private static Intent pickFromAlbum(QRCodeScanActivity scan) {
        CommonTitleBar bar = scan.findViewById(R.id.title_bar);
        // Picker.open runs the tap and returns the intent the screen started, which receiveResult
        // then answers.
        return Picker.open(scan, () -> bar.getRightContainer().getChildAt(0).performClick());
    }

    private static String dataUrl(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps the base64 on one line, so the data URL contains no line breaks.
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

}
