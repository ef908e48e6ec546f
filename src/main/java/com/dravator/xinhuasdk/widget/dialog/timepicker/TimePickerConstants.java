/*
 * Labels for the hour boundaries 0:00 through 24:00. With 25 entries, an hour count is also its
 * label's index.
 */
package com.dravator.xinhuasdk.widget.dialog.timepicker;

/**
 * 时间段选择的整点，下标即小时数（0 到 24）
 */
public class TimePickerConstants {

    public static final String[] timeBucketPoints = {
            "0:00", "1:00", "2:00", "3:00", "4:00", "5:00", "6:00", "7:00", "8:00", "9:00", "10:00", "11:00", "12:00",
            "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};
}
