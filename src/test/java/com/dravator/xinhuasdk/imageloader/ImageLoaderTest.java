/*
 * Exercises the image loader under Robolectric against one ImageView set as the activity's
 * content. A bundled resource must arrive as a bitmap. A file path must be withheld while the
 * stored preference selects text mode, unless the request ignores that mode. An SVG file must
 * arrive as a picture. Each request starts at ImageLoader.with(activity) and ends with into(view),
 * and the tests poll the view's drawable because the result does not arrive at once.
 */
package com.dravator.xinhuasdk.imageloader;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dravator.xinhuasdk.MainLooper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.base.HConstant;
import com.dravator.xinhuasdk.imageloader.config.PicTextMode;
import com.dravator.xinhuasdk.imageloader.config.ScaleMode;
import com.dravator.xinhuasdk.imageloader.loader.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    private Activity activity;
    private ImageView view;

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so the view attached below
        // sits in a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new ImageView(activity);
        activity.setContentView(view);
    }

    @Test
    public void loadsAResourceIntoTheImageView() throws InterruptedException {
        ImageLoader.with(activity).scale(ScaleMode.CENTER_CROP).load(R.mipmap.ic_vs).into(view);
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void textModeSkipsAddressesUnlessIgnored() throws Exception {
        File png = new File(activity.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // commit() writes synchronously, so the very next request already reads text mode from the
        // default preferences.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt(HConstant.KEY_PIC_TEXT_MODE, PicTextMode.TEXT_MODE).commit();
        ImageLoader.with(activity).load(png.getPath()).into(view);
        // An absent result cannot be polled for, so the test sleeps to give any load time to run,
        // then drains the main looper before asserting nothing was set.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(view.getDrawable());

        // Same file and same view; only the ignore flag differs, so a drawable now arriving shows
        // the flag alone overrides the stored mode.
        ImageLoader.with(activity).isIgnorePicTextMode(true).load(png.getPath()).into(view);
        waitFor(() -> view.getDrawable() != null);
    }

    @Test
    public void svgAddressesBecomePicturesDrawnInSoftware() throws Exception {
        File svg = new File(activity.getCacheDir(), "logo.svg");
        try (FileOutputStream out = new FileOutputStream(svg)) {
            out.write(("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"20\" height=\"20\">"
                    + "<rect width=\"20\" height=\"20\" fill=\"#D81E06\"/></svg>").getBytes(StandardCharsets.UTF_8));
        }
        ImageLoader.with(activity).load(svg.getPath()).into(view);
        waitFor(() -> view.getDrawable() instanceof PictureDrawable);
        // Besides the drawable type, the view itself must have been switched to a software layer.
        assertTrue(view.getLayerType() == View.LAYER_TYPE_SOFTWARE);
    }

}
