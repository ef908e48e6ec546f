/*
 * Static helpers for time-picker arithmetic on epoch milliseconds: a whole-day difference, and
 * methods that each replace some calendar fields of a timestamp while keeping the rest. Each
 * replace method loads the time into a default-zone Calendar, reads the fields it keeps, and
 * writes them back with Calendar.set. That call leaves the millisecond field from the last loaded
 * time unchanged. The Calendar from getInstance is lenient, so out-of-range inputs roll over into
 * neighbouring fields instead of failing.
 */
package com.dravator.xinhuasdk.widget.dialog.timepicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerUtil {



    /**
     * Divides the millisecond difference by 86,400,000 and truncates toward zero. For example, 36
     * hours apart gives 1, and an end 36 hours before the start gives -1. Time of day counts, so
     * 23:00 to 01:00 the next day gives 0.
     */
    public static int getDayInterval(Calendar start,Calendar end) {
        return (int) ((end.getTimeInMillis() - start.getTimeInMillis()) / (1000*24*60*60l));
    }

    /**
     * 返回replaceTime的年月日 ，time的时分秒
     */
    public static long replaceYMD(long time, long replaceTime) {
        // Reads year, month and day from replaceTime first, then reloads the same Calendar with
        // time. The final set keeps time's milliseconds because that load came last.
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTimeInMillis(replaceTime);
        int y=currentDate.get(Calendar.YEAR);
        int m=currentDate.get(Calendar.MONTH);
        int d=currentDate.get(Calendar.DAY_OF_MONTH);

        currentDate.setTimeInMillis(time);
        int h=currentDate.get(Calendar.HOUR_OF_DAY);
        int min=currentDate.get(Calendar.MINUTE);
        int s=currentDate.get(Calendar.SECOND);

        currentDate.set(y, m, d, h, min, s);
        return currentDate.getTimeInMillis();
    }

    /**
     * Copies the hour and minute of replace onto time; the seconds and milliseconds stay those of
     * time.
     */
    public static long replaceHM(Date time,Date replace) {

        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(replace);
        int h=currentDate.get(Calendar.HOUR_OF_DAY);
        int min=currentDate.get(Calendar.MINUTE);
        return replaceHM(time.getTime(),h,min);
    }

    /**
     * hour uses the 24-hour clock, so 25 rolls into 01:00 of the next day under lenient handling.
     */
    public static long replaceHM(long time,int hour,int minute) {
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTimeInMillis(time);
        int y=currentDate.get(Calendar.YEAR);
        int m=currentDate.get(Calendar.MONTH);
        int d=currentDate.get(Calendar.DAY_OF_MONTH);
        int s=currentDate.get(Calendar.SECOND);
        currentDate.set(y, m, d, hour, minute, s);
        return currentDate.getTimeInMillis();
    }


    /**
     * A day that the target year lacks rolls forward; Feb 29 moved to a non-leap year becomes Mar
     * 1.
     */
    public static long replaceYear(long time,int year) {
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTimeInMillis(time);
        int m=currentDate.get(Calendar.MONTH);
        int d=currentDate.get(Calendar.DAY_OF_MONTH);
        int h=currentDate.get(Calendar.HOUR_OF_DAY);
        int min=currentDate.get(Calendar.MINUTE);
        int s=currentDate.get(Calendar.SECOND);
        currentDate.set(year, m, d, h, min, s);
        return currentDate.getTimeInMillis();
    }




    /**
     * month is zero-based like Calendar.MONTH. Keeping the day can overflow, so Jan 31 with month
     * 1 in a non-leap year becomes Mar 3.
     */
    public static long replaceMonth(long time,int month) {
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTimeInMillis(time);
        int y=currentDate.get(Calendar.YEAR);
        int d=currentDate.get(Calendar.DAY_OF_MONTH);
        int h=currentDate.get(Calendar.HOUR_OF_DAY);
        int min=currentDate.get(Calendar.MINUTE);
        int s=currentDate.get(Calendar.SECOND);
        currentDate.set(y, month, d, h, min, s);
        return currentDate.getTimeInMillis();
    }


    /**
     * day is the 1-based day of the month. A day of 0 gives the last day of the previous month,
     * and 32 in January gives Feb 1.
     */
    public static long replaceDay(long time,int day) {
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTimeInMillis(time);
        int y=currentDate.get(Calendar.YEAR);
        int m=currentDate.get(Calendar.MONTH);
        int h=currentDate.get(Calendar.HOUR_OF_DAY);
        int min=currentDate.get(Calendar.MINUTE);
        int s=currentDate.get(Calendar.SECOND);
        currentDate.set(y, m, day, h, min, s);
        return currentDate.getTimeInMillis();
    }


    /**
     * hour is 24-hour; minutes, seconds and milliseconds carry over from time.
     */
    public static long replaceHour(long time,int hour) {
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTimeInMillis(time);
        int y=currentDate.get(Calendar.YEAR);
        int m=currentDate.get(Calendar.MONTH);
        int d=currentDate.get(Calendar.DAY_OF_MONTH);
        int min=currentDate.get(Calendar.MINUTE);
        int s=currentDate.get(Calendar.SECOND);
        currentDate.set(y, m, d, hour, min, s);
        return currentDate.getTimeInMillis();
    }

    /**
     * A minute of 60 rolls into the next hour.
     */
    public static long replaceMinute(long time,int minute) {
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTimeInMillis(time);
        int y=currentDate.get(Calendar.YEAR);
        int m=currentDate.get(Calendar.MONTH);
        int d=currentDate.get(Calendar.DAY_OF_MONTH);
        int h=currentDate.get(Calendar.HOUR_OF_DAY);
        int s=currentDate.get(Calendar.SECOND);
        currentDate.set(y, m, d, h, minute, s);
        return currentDate.getTimeInMillis();
    }
    /**
     * Only the seconds change; the milliseconds carry over from time.
     */
    public static long replaceSecond(long time,int second) {
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTimeInMillis(time);
        int y=currentDate.get(Calendar.YEAR);
        int m=currentDate.get(Calendar.MONTH);
        int d=currentDate.get(Calendar.DAY_OF_MONTH);
        int h=currentDate.get(Calendar.HOUR_OF_DAY);
        int min=currentDate.get(Calendar.MINUTE);
        currentDate.set(y, m, d, h, min, second);
        return currentDate.getTimeInMillis();
    }
}
