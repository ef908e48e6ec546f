/*
 * Checks that TimePickerUtil merges the date of one instant with the time of day of another, and
 * counts whole days between two Calendars; every instant comes from at(), so expected and actual
 * values share the default time zone and zero milliseconds.
 */
package com.dravator.xinhuasdk.widget.dialog;

import static org.junit.Assert.assertEquals;

import com.dravator.xinhuasdk.widget.dialog.timepicker.TimePickerUtil;

import org.junit.Test;

import java.util.Calendar;

public class TimePickerUtilTest {

    @Test
    public void replaceHmTakesHourAndMinuteAndKeepsTheDayAndSeconds() {
        // Months are zero-based, so 4 is May. The hour and minute 21:05 come from the 1999
        // instant, while 3 May 2027 and its seconds 30 stay, giving 21:05:30 on the same day.
        long merged = TimePickerUtil.replaceHM(at(2027, 4, 3, 8, 45, 30).getTime(), at(1999, 0, 1, 21, 5, 59).getTime());
        assertEquals(at(2027, 4, 3, 21, 5, 30).getTimeInMillis(), merged);
        // The overload taking millis and an int hour and minute lets hour 25 carry: 8:45:30
        // becomes 01:00:30 on 4 May.
        assertEquals("hour 25 rolls into the next day", at(2027, 4, 4, 1, 0, 30).getTimeInMillis(),
                TimePickerUtil.replaceHM(at(2027, 4, 3, 8, 45, 30).getTimeInMillis(), 25, 0));
    }

    @Test
    public void replaceYmdTakesTheDayAndKeepsTheTimeOfDay() {
        // Month 1 is February, and 2028 has a 29 February. That day is taken, and the time 8:45:30
        // is kept.
        long merged = TimePickerUtil.replaceYMD(at(2027, 4, 3, 8, 45, 30).getTimeInMillis(), at(2028, 1, 29, 23, 0, 0).getTimeInMillis());
        assertEquals(at(2028, 1, 29, 8, 45, 30).getTimeInMillis(), merged);
    }

    @Test
    public void dayIntervalCountsWholeDaysTowardZero() {
        // 36 hours gives 1 and 23 hours gives 0, so part days are dropped. A start after the end
        // gives a negative count, here -2.
        assertEquals(1, TimePickerUtil.getDayInterval(at(2027, 4, 1, 0, 0, 0), at(2027, 4, 2, 12, 0, 0)));
        assertEquals(0, TimePickerUtil.getDayInterval(at(2027, 4, 1, 0, 0, 0), at(2027, 4, 1, 23, 0, 0)));
        assertEquals(-2, TimePickerUtil.getDayInterval(at(2027, 4, 3, 0, 0, 0), at(2027, 4, 1, 0, 0, 0)));
    }

    private static Calendar at(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, so instants built with the same
        // arguments compare equal in millis.
        calendar.clear();
        calendar.set(year, month, day, hour, minute, second);
        return calendar;
    }
}
