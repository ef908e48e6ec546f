/*
 * Checks the dialog widgets in a Robolectric Activity: LoadingDialog, CommonDialog and
 * TimePickerManager's date, bucket and week pickers. CommonDialog lives in the platform fragment
 * manager, so tests call executePendingTransactions after show() and after clicks before reading
 * getDialog(). Pickers are driven by swipe(), which drags a wheel by a number of items. Results go
 * to listeners that record into arrays or the calls list. at() builds exact Calendars, so picked
 * dates compare equal to the millisecond.
 */
package com.dravator.xinhuasdk.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.widget.dialog.timepicker.TimePickerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Activity activity;
    /**
     * Filled by recorder() in click order, so a test can check both the order and the set of
     * callbacks.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void loadingDialogShowsItsMessageAndDismisses() {
        LoadingDialog dialog = new LoadingDialog.Builder(activity).setMessage("Uploading").setNeedAnimation().build();
        dialog.show();
        assertTrue(dialog.isShowing());
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tipTextView);
        assertEquals("Uploading", tip.getText().toString());

        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void inputDialogHandsTheTypedTextOnConfirm() {
        CommonDialog dialog = new CommonDialog.Builder(activity).setStyle(CommonDialog.STYLE_INPUT)
                .setTitle("Name").setOnDialogClickListener(recorder()).build();
        dialog.show();
        // show() only queues a fragment transaction; running it creates the dialog before
        // getDialog() is read.
        activity.getFragmentManager().executePendingTransactions();

        Dialog shown = dialog.getDialog();
        EditText input = shown.findViewById(R.id.et_input);
        // In input style the content text is hidden and the EditText is used instead.
        assertEquals(View.GONE, shown.findViewById(R.id.tv_content).getVisibility());
        input.setText("hello");
        shown.findViewById(R.id.tv_confirm).performClick();
        activity.getFragmentManager().executePendingTransactions();

        // Confirm is reported first, then the typed text, and the dialog closes.
        assertEquals(java.util.Arrays.asList("confirm", "input hello"), calls);
        assertFalse(shown.isShowing());
    }

    @Test
    public void confirmDialogHidesTheInputAndReportsCancel() {
        CommonDialog dialog = new CommonDialog.Builder(activity).setContent("Delete it?")
                .setOnDialogClickListener(recorder()).build();
        dialog.show();
        activity.getFragmentManager().executePendingTransactions();

        Dialog shown = dialog.getDialog();
        // The default style hides the input field.
        assertEquals(View.GONE, shown.findViewById(R.id.et_input).getVisibility());
        assertEquals("Delete it?", ((TextView) shown.findViewById(R.id.tv_content)).getText().toString());
        shown.findViewById(R.id.tv_cancel).performClick();
        // Cancel reports only onCancelClick, with no input callback.
        assertEquals(java.util.Arrays.asList("cancel"), calls);
    }

    @Test
    public void aConfirmDialogKeepsItsContentAndListenerThroughARotation() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        CommonDialog dialog = new CommonDialog.Builder(controller.get()).setContent("Delete it?")
                .setOnDialogClickListener(recorder()).build();
        dialog.show();
        controller.get().getFragmentManager().executePendingTransactions();

        // recreate() destroys the activity and builds a new one; the dialog must come back in the
        // new fragment manager under tag "Activity" with its content and listener.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog shown = ((CommonDialog) controller.get().getFragmentManager().findFragmentByTag("Activity")).getDialog();
        assertTrue(shown.isShowing());
        assertEquals("Delete it?", ((TextView) shown.findViewById(R.id.tv_content)).getText().toString());
        shown.findViewById(R.id.tv_confirm).performClick();
        // Confirm also reports the input, which is empty in this style, hence "input ".
        assertEquals(java.util.Arrays.asList("confirm", "input "), calls);
    }

    @Test
    public void datePickerReturnsTheDateOnTheWheelsWithinTheRange() {
        Date[] picked = new Date[1];
        // The selected date equals the range start, so a wheel moved below it has to come back.
        TimePickerManager.Builder(activity).setType(TimePickerManager.TYPE_ALL)
                .setSelectDate(at(2027, Calendar.MARCH, 15, 10, 20))
                .setRangeDate(at(2027, Calendar.MARCH, 15, 10, 20), at(2027, Calendar.DECEMBER, 31, 23, 59))
                .setTimeSelectedListener(date -> picked[0] = date).build().show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView time = dialog.findViewById(R.id.tv_time);

        swipe(dialog.findViewById(R.id.month), 1);
        assertEquals("2027-04-15 10:20", time.getText().toString());
        // Moving back two months would give February, before the range start, so the wheels return
        // to 15 March 10:20.
        swipe(dialog.findViewById(R.id.month), -2);
        assertEquals("a date before the start comes back to it", "2027-03-15 10:20", time.getText().toString());
        // Day +1 gives 16 March, the date confirm must hand to the listener.
        swipe(dialog.findViewById(R.id.day), 1);
        dialog.findViewById(R.id.tv_confirm).performClick();

        assertEquals(at(2027, Calendar.MARCH, 16, 10, 20).getTime(), picked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bucketPickerReturnsTheTwoBucketTimes() {
        String[] picked = new String[2];
        TimePickerManager.Builder(activity).setType(TimePickerManager.TYPE_BUCKET)
                .setOnBucketTimeSelectedListener((start, end) -> {
                    picked[0] = start;
                    picked[1] = end;
                }).build().show();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // With no bucket set, both ends come from the first time on the wheels.
        assertEquals("with no bucket set, the wheels' first time", "0:00", picked[0]);
        assertEquals("0:00", picked[1]);

        TimePickerManager.Builder(activity).setType(TimePickerManager.TYPE_BUCKET).setSelectDateBucket(9, 18)
                .setOnBucketTimeSelectedListener((start, end) -> {
                    picked[0] = start;
                    picked[1] = end;
                }).build().show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("9:00 - 18:00", ((TextView) dialog.findViewById(R.id.tv_time)).getText().toString());

        // Moving the start wheel one item gives 10:00, while the end stays at 18:00.
        swipe(dialog.findViewById(R.id.bucket_start), 1);
        dialog.findViewById(R.id.tv_confirm).performClick();

        assertEquals("10:00", picked[0]);
        assertEquals("18:00", picked[1]);
    }

    @Test
    public void weekPickerOffersEachDayOfTheRangeAndKeepsTheTimeOfDay() throws InterruptedException {
        Date[] picked = new Date[1];
        // No setType call: the default type shows the week wheel checked below.
        TimePickerManager manager = TimePickerManager.Builder(activity)
                .setSelectDate(at(2027, Calendar.MAY, 3, 8, 45))
                .setRangeDate(at(2027, Calendar.MAY, 1, 8, 45), at(2027, Calendar.MAY, 11, 8, 45))
                .setTimeSelectedListener(date -> picked[0] = date).build();
        manager.show();
        // The dialog may not exist straight after show(), so this polls up to 100 times, 10 ms
        // apart, idling the main looper each time.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView week = dialog.findViewById(R.id.week);
        // The range from 1 to 11 May yields 10 week entries.
        assertEquals(10, week.getAdapter().getItemsCount());
        // The current item is the selected day, labelled with its date and the short weekday from
        // weekday().
        assertEquals("05月03日 " + weekday(at(2027, Calendar.MAY, 3, 0, 0)), week.getText(week.getCurrentItem()));

        // Week +1 gives 4 May and hour −1 gives 7; the 45 minutes are kept, giving 4 May 07:45.
        swipe(week, 1);
        swipe(dialog.findViewById(R.id.hour), -1);
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("the next day, an hour earlier", at(2027, Calendar.MAY, 4, 7, 45).getTime(), picked[0]);
    }

    private CommonDialog.OnDialogClickListener recorder() {
        return new CommonDialog.OnDialogClickListener() {
            @Override
            public void onCancelClick() {
                calls.add("cancel");
            }

            @Override
            public void onConfirmClick() {
                calls.add("confirm");
            }

            @Override
            public void onContentInput(String content) {
                calls.add("input " + content);
            }
        };
    }

    /** A finger drag of items upwards (downwards when negative): the item that many further on comes to the middle. */
    private static void swipe(View wheel, int items) {
        // Idling first lets pending layout and scrolling settle, so the wheel has a size and a
        // resting position.
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        // One fifth of the wheel's height per item; for example, 2 items on a 500 px wheel means a
        // 200 px drag upward.
        float offset = wheel.getHeight() / 5f * items;
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Move and up land at the same point 50 ms apart, ending the drag there; the final idle
        // lets the wheel settle and report its item.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y - offset, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y - offset, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Calendar at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, including milliseconds, so a Calendar from here equals the
        // picker's result exactly.
        calendar.clear();
        calendar.set(year, month, day, hour, minute, 0);
        return calendar;
    }

    private static String weekday(Calendar day) {
        // "E" gives the short weekday name in the default locale, matching the label the week
        // wheel shows.
        return new java.text.SimpleDateFormat("E").format(day.getTime());
    }
}
