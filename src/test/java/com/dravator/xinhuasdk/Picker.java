package com.dravator.xinhuasdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/**
 * The photo picker (PictureSelector) as a user meets it: a tap that opens it, and the photos picked in it.
 */
public final class Picker {

    private Picker() {
    }

    /** Runs the tap and returns the picker that it opened from the activity. */
    public static Intent open(Activity activity, Runnable tap) {
        // the picker ignores an opening within 800 ms of the one before
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        tap.run();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
        return picker;
    }

    /** The picker's answer when these files are picked. */
    public static Intent picked(String... paths) {
        ArrayList<LocalMedia> media = new ArrayList<>();
        for (String path : paths) {
            LocalMedia photo = new LocalMedia();
            photo.setPath(path);
            media.add(photo);
        }
        return PictureSelector.putIntentResult(media);
    }
}
