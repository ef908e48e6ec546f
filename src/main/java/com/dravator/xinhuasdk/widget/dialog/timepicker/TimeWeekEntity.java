/*
 * Holds one day of the week view; equality and hashing follow the wrapped Date, and toString
 * formats it with TimePickerManager's shared week formatter.
 */
package com.dravator.xinhuasdk.widget.dialog.timepicker;

import java.util.Date;

/**
 * 周视图中的一天，显示为 "MM月dd日 周X"
 */
public class TimeWeekEntity {

    private final Date time;

    public TimeWeekEntity(Date time) {
        this.time = time;
    }

    public Date getTime() {
        return time;
    }

    @Override
    public boolean equals(Object o) {
        // Throws NullPointerException if this entry's time is null.
        return o instanceof TimeWeekEntity && time.equals(((TimeWeekEntity) o).time);
    }

    @Override
    public int hashCode() {
        return time.hashCode();
    }

    @Override
    public String toString() {
        return TimePickerManager.simpleDateFormat_week.format(time);
    }
}
