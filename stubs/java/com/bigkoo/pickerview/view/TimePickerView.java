/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves: only
 * the members this library calls.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * A date and time picker in a dialog. It inflates {@link PickerOptions#layoutRes}, which holds
 * the wheels with the ids year, month, day, hour, min and second; {@link PickerOptions#type}
 * says which show. The date on the wheels stays within the start and end dates.
 */
public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] IDS = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second};

    private final PickerOptions options;
    private final ViewGroup dialogContainerLayout;
    private final WheelView[] wheels = new WheelView[6];
    private final Calendar current = Calendar.getInstance();
    private Dialog dialog;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        FrameLayout root = new FrameLayout(options.context);
        // Always inflates layoutRes, and calls customListener only when it is set; the library's
        // TimePickerView inflates its own layout with confirm and cancel buttons when
        // customListener is null, and uses layoutRes only with a custom listener.
        dialogContainerLayout = (ViewGroup) LayoutInflater.from(options.context).inflate(options.layoutRes, root, false);
        root.addView(dialogContainerLayout);
        if (options.customListener != null) {
            options.customListener.customLayout(dialogContainerLayout);
        }
        if (options.date != null) {
            current.setTimeInMillis(options.date.getTimeInMillis());
        }
        clamp();
        String[] labels = {options.label_year, options.label_month, options.label_day,
                options.label_hours, options.label_minutes, options.label_seconds};
        int[] offsets = {options.x_offset_year, options.x_offset_month, options.x_offset_day,
                options.x_offset_hours, options.x_offset_minutes, options.x_offset_seconds};
        for (int i = 0; i < 6; i++) {
            final int field = i;
            WheelView wheel = dialogContainerLayout.findViewById(IDS[i]);
            wheels[i] = wheel;
            wheel.setVisibility(options.type.length > i && options.type[i] ? View.VISIBLE : View.GONE);
            wheel.setCyclic(options.cyclic);
            wheel.setTextSize(options.textSizeContent);
            wheel.setTextColorCenter(options.textColorCenter);
            wheel.setTextColorOut(options.textColorOut);
            wheel.setDividerColor(options.dividerColor);
            wheel.setDividerType(options.dividerType);
            wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
            wheel.setLabel(labels[i] == null ? "" : labels[i]);
            wheel.isCenterLabel(options.isCenterLabel);
            wheel.setTextXOffset(offsets[i]);
            if (options.bgColorWheel != 0) {
                wheel.setBackgroundColor(options.bgColorWheel);
            }
            wheel.setOnItemSelectedListener(index -> onWheelSelected(field, index));
        }
        updateWheels();
        if (options.isDialog) {
            dialog = new Dialog(options.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            dialog.setCancelable(options.cancelable);
            dialog.setCanceledOnTouchOutside(options.cancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    private void onWheelSelected(int field, int index) {
        int value = ((NumberAdapter) wheels[field].getAdapter()).valueAt(index);
        if (FIELDS[field] == Calendar.DAY_OF_MONTH) {
            current.set(Calendar.DAY_OF_MONTH, value);
        } else {
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(FIELDS[field], FIELDS[field] == Calendar.MONTH ? value - 1 : value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clamp();
        updateWheels();
        if (options.timeSelectChangeListener != null) {
            options.timeSelectChangeListener.onTimeSelectChanged(getTime());
        }
    }

    /** Keeps the date (year, month, day) between the start and end dates; the time of day runs free. */
    private void clamp() {
        if (options.startDate != null && dayOf(current) < dayOf(options.startDate)) {
            setDate(options.startDate);
        }
        if (options.endDate != null && dayOf(current) > dayOf(options.endDate)) {
            setDate(options.endDate);
        }
    }

    private static int dayOf(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    private void setDate(Calendar date) {
        current.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    private void updateWheels() {
        int startYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int endYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        int[][] ranges = {{startYear, endYear}, {1, 12}, {1, current.getActualMaximum(Calendar.DAY_OF_MONTH)},
                {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            int value = current.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            NumberAdapter adapter = new NumberAdapter(ranges[i][0], ranges[i][1], i > 0);
            wheels[i].setAdapter(adapter);
            wheels[i].setCurrentItem(value - ranges[i][0]);
        }
    }

    /** The date on the wheels, seconds included, milliseconds zero. */
    public Date getTime() {
        Calendar time = (Calendar) current.clone();
        time.set(Calendar.MILLISECOND, 0);
        return time.getTime();
    }

    /** Hands the date on the wheels to the select listener. */
    public void returnData() {
        if (options.timeSelectListener != null) {
            // The container layout is passed as the view here; the library passes the view that
            // was clicked.
            options.timeSelectListener.onTimeSelect(getTime(), dialogContainerLayout);
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return dialogContainerLayout;
    }

    /**
     * This does nothing unless isDialog is set; the library's picker without a dialog attaches
     * itself to the activity's decor view and shows.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Whole numbers from min to max, two digits when padded. */
    private static class NumberAdapter implements WheelAdapter<String> {
        private final int min;
        private final int max;
        private final boolean pad;

        NumberAdapter(int min, int max, boolean pad) {
            this.min = min;
            this.max = max;
            this.pad = pad;
        }

        int valueAt(int index) {
            return min + index;
        }

        @Override
        public int getItemsCount() {
            return max - min + 1;
        }

        @Override
        public String getItem(int index) {
            return pad ? String.format("%02d", min + index) : String.valueOf(min + index);
        }

        @Override
        public int indexOf(String o) {
            return Integer.parseInt(o) - min;
        }
    }
}
