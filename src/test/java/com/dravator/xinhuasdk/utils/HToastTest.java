/*
 * Checks that HToast.showShort puts its text into the toast layout's text view with the markup
 * stripped, so "<b>saved</b>" reads "saved", and uses the short duration.
 */
package com.dravator.xinhuasdk.utils;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import android.widget.Toast;



import com.dravator.xinhuasdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HToastTest {

    @Test
    public void showShortShowsTheTextInTheToastLayout() {
        HToast.init(RuntimeEnvironment.getApplication());
        HToast.showShort("<b>saved</b>");

        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast.getView().findViewById(R.id.tv_toast_text);
        assertEquals("saved", text.getText().toString());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
    }
}
