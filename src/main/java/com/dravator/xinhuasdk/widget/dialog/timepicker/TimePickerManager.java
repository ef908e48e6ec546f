/*
 * Builds and shows a bottom-anchored date and time picker dialog on top of the pickerview library,
 * in one of three modes chosen by type: a wheel of days beside hour and minute wheels, the
 * library's own date wheels, or a pair of start and end wheels for an hour range. The setters
 * mostly copy values into one shared PickerOptions or into fields. build() then applies mode
 * defaults in initConfigs, installs a layout whose extra views initCustomView wires up, and
 * creates the TimePickerView, after which show() refreshes the header text and displays it. In the
 * day-wheel mode the list of days is filled on a background thread started by setRangeDate or
 * build(), and show() checks for it under the instance lock and is reposted once the list is
 * complete. type is read when build(), show() and the listeners run, so setType(int) belongs
 * before build().
 */
package com.dravator.xinhuasdk.widget.dialog.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.dravator.xinhuasdk.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Describe： 日期时间选择器管理类
 */

public class TimePickerManager {

    /**
     * Layout used for every picker; initCustomView looks up the top bar, header text, buttons and
     * the day and bucket wheels in it by id.
     */
    private static final int LAYOUT_TIME_PICKER_DEFAULT = R.layout.layout_time_picker;

    /**
     * Mode values for type: 1 shows the day wheel plus hour and minute wheels, 2 shows the library
     * wheels chosen by the boolean[] type, 3 shows the start and end bucket wheels.
     */
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_ALL = 2;
    public static final int TYPE_BUCKET = 3;
    public static final String DATE_PATTERN_WEEK = "MM\u6708dd\u65e5 E";
    public static final String DATE_PATTERN_NORMAL = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_PATTERN_NO_SEC = "yyyy-MM-dd HH:mm";
    public static SimpleDateFormat simpleDateFormat_week = new SimpleDateFormat(DATE_PATTERN_WEEK);
    /**
     * Static and reconfigured by applyPattern in show(), so the pattern last applied by any
     * manager is the one every later format call uses, including the change listener and the day
     * wheel listener.
     */
    public static SimpleDateFormat simpleDateFormat_normal = new SimpleDateFormat(DATE_PATTERN_NO_SEC);

    //配置选择性类型  1：月、日、时、分 ；2：年、月、日、时、分；3：时间段
    private int type = TYPE_DEFAULT;

    /**
     * Collects configuration from the setters; build() creates the TimePickerView from it, and
     * initCustomView and initWheelViewConfig read its text, color and style fields back for this
     * class's own views.
     */
    private PickerOptions mPickerOptions;
    /**
     * Null until build() runs, and show() does nothing while it is null.
     */
    private TimePickerView mTimePickerView;
    /**
     * Header text view found in initCustomView; until then it is null and
     * updateTimeDialogSelectedTime skips the update.
     */
    private TextView mTvRealTime;
    private boolean mShowRealTime = true;
    /**
     * These three use 0 as the unset value, and initCustomView leaves the layout's own setting in
     * place when it sees 0.
     */
    private int mTopBarBackgroundColor;
    private int mShowTimeTextSize;
    private int mShowTimeTextColor;
    private OnTimeSelectedListener mOnTimeSelectedListener;
    /**
     * Current selection. In TYPE_DEFAULT its date part comes from the day wheel and its time part
     * from the hour and minute wheels; in TYPE_ALL it is the library's latest date.
     */
    private volatile Date mTimeSelectedDate;

    //仅针对动态变化的整个日期
    private volatile boolean needShow = false;
    /**
     * Index into mTimeWeekList of the day matching the selected date, written by the week-data
     * thread and applied to the day wheel in initCustomView and initWeekView.
     */
    private volatile int mCurrentWeekPosition = 0;
    private WheelView mWvWeek;
    private ArrayList<TimeWeekEntity> mTimeWeekList;
    /**
     * Number of days the week-data thread adds; show() treats the list as complete once its size
     * reaches this value.
     */
    private int dayInterval;
    private TimeWeekAdapter mTimeWeekAdapter;
    private int x_offset_week = 0;
    private TimeBucketAdapter mTimeBucketAdapter;
    private int x_offset_bucket_start = 0;
    private int x_offset_bucket_end = 0;
    /**
     * Initial indices for the start and end wheels, taken directly from the hour values given to
     * setSelectDateBucket; 0 when that is never called.
     */
    private int mBucketStartTimeSelectPosition;
    private int mBucketEndTimeSelectPosition;
    // Match the wheels' item 0 until setSelectDateBucket or a scroll changes them.
    private String mBucketStartTime = TimePickerConstants.timeBucketPoints[0];
    private String mBucketEndTime = TimePickerConstants.timeBucketPoints[0];
    private OnBucketTimeSelectedListener mOnBucketTimeSelectedListener;


    /**
     * Static factory that only calls the constructor, so Builder(context).setType(...)...build()
     * reads as one chain.
     */
    public static TimePickerManager Builder(Context context) {
        return new TimePickerManager(context);
    }

    public TimePickerManager(Context context) {
        // Time-picker options; the context is kept in them because the TimePickerView built later
        // is created from these options.
        mPickerOptions = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);
        mPickerOptions.context = context;
    }

    /**
     * set the type of the time picker
     *
     * @param type 1：月、日、时、分 ；2：年、月、日、时、分；3：时间段
     * @return TimePickerManager
     */
    public TimePickerManager setType(int type) {
        // Only stored here; the mode is applied when build() runs initConfigs, and show() and the
        // listeners read it again each time they run.
        this.type = type;
        return this;
    }

    /**
     * listener for the selected time, used by TYPE_DEFAULT and TYPE_ALL
     *
     * @param listener OnTimeSelectedListener
     * @return TimePickerManager
     */
    public TimePickerManager setTimeSelectedListener(OnTimeSelectedListener listener) {
        this.mOnTimeSelectedListener = listener;
        return this;
    }

    /**
     * the type of the time picker
     *
     * @param type 年月日时分秒 的显示与否
     * @return TimePickerManager
     */
    public TimePickerManager setType(boolean[] type) {
        // Only TYPE_ALL keeps this array, since initConfigs overwrites it for TYPE_DEFAULT and
        // TYPE_BUCKET. Index 5 also decides in show() whether the header includes seconds.
        mPickerOptions.type = type;
        return this;
    }

    /**
     * @param label_year    年标签
     * @param label_month   月标签
     * @param label_day     日标签
     * @param label_hours   时标签
     * @param label_mins    分标签
     * @param label_seconds 秒标签
     * @return TimePickerManager
     */
    public TimePickerManager setLabel(String label_year,
                                      String label_month,
                                      String label_day,
                                      String label_hours,
                                      String label_mins,
                                      String label_seconds) {
        // Kept only in TYPE_ALL; initConfigs clears all six labels to empty strings for
        // TYPE_DEFAULT and TYPE_BUCKET.
        mPickerOptions.label_year = label_year;
        mPickerOptions.label_month = label_month;
        mPickerOptions.label_day = label_day;
        mPickerOptions.label_hours = label_hours;
        mPickerOptions.label_minutes = label_mins;
        mPickerOptions.label_seconds = label_seconds;
        return this;
    }

    /**
     * Confirm Text
     *
     * @param textContentConfirm Confirm Text
     * @return TimePickerManager
     */
    public TimePickerManager setConfirmText(String textContentConfirm) {
        mPickerOptions.textContentConfirm = textContentConfirm;
        return this;
    }

    /**
     * Cancel Text
     *
     * @param textContentCancel Cancel Text
     * @return TimePickerManager
     */
    public TimePickerManager setCancelText(String textContentCancel) {
        mPickerOptions.textContentCancel = textContentCancel;
        return this;
    }

    /**
     * the color of  Confirm Text
     *
     * @param textColorConfirm the color of  Confirm Text
     * @return TimePickerManager
     */
    public TimePickerManager setConfirmColor(@ColorInt int textColorConfirm) {
        mPickerOptions.textColorConfirm = textColorConfirm;
        return this;
    }

    /**
     * the color of  Cancel Text
     *
     * @param textColorCancel the color of  Cancel Text
     * @return TimePickerManager
     */
    public TimePickerManager setCancelColor(@ColorInt int textColorCancel) {
        mPickerOptions.textColorCancel = textColorCancel;
        return this;
    }

    /**
     * Wheel View 背景色
     *
     * @param bgColorWheel the color of background
     * @return TimePickerManager
     */
    public TimePickerManager setBackgroundColor(@ColorInt int bgColorWheel) {
        mPickerOptions.bgColorWheel = bgColorWheel;
        return this;
    }

    /**
     * set the color of top bar
     *
     * @param bgColorTopBar the color of background
     * @return TimePickerManager
     */
    public TimePickerManager setTopBarBackgroundColor(@ColorInt int bgColorTopBar) {
        // Held in a field rather than in the options because initCustomView applies it to the top
        // bar of the custom layout.
        this.mTopBarBackgroundColor = bgColorTopBar;
        return this;
    }

    /**
     * set the text size of  Time  Selected Show
     *
     * @param showTimeTextSize text size
     * @return TimePickerManager
     */
    public TimePickerManager setShowTimeTextSize(int showTimeTextSize) {
        this.mShowTimeTextSize = showTimeTextSize;
        return this;
    }

    /**
     * set the text color of  Time  Selected Show
     *
     * @param showTimeTextColor text color
     * @return TimePickerManager
     */
    public TimePickerManager setShowTimeTextColor(@ColorInt int showTimeTextColor) {
        this.mShowTimeTextColor = showTimeTextColor;
        return this;
    }

    /**
     * Confirm、Cancel 文本大小
     *
     * @param textSizeSubmitCancel Confirm、Cancel 文本大小
     * @return TimePickerManager
     */
    public TimePickerManager setButtonTextSize(int textSizeSubmitCancel) {
        mPickerOptions.textSizeSubmitCancel = textSizeSubmitCancel;
        return this;
    }

    /**
     * Content Text Size
     *
     * @param textSizeContent Content Text Size
     * @return TimePickerManager
     */
    public TimePickerManager setContentTextSize(int textSizeContent) {
        mPickerOptions.textSizeContent = textSizeContent;
        return this;
    }

    /**
     * 中间可见项字体颜色
     *
     * @param textColorCenter 中间可见项字体颜色
     * @return TimePickerManager
     */
    public TimePickerManager setContentTextColorCenter(@ColorInt int textColorCenter) {
        mPickerOptions.textColorCenter = textColorCenter;
        return this;
    }

    /**
     * 两端可见项颜色
     *
     * @param textColorOut 两端可见项颜色
     * @return TimePickerManager
     */
    public TimePickerManager setContentTextColorOut(@ColorInt int textColorOut) {
        mPickerOptions.textColorOut = textColorOut;
        return this;
    }

    /**
     * Time Text Style
     *
     * @param lineSpacingMultiplier 1.0 - 4.0f
     * @return TimePickerManager
     */
    public TimePickerManager setLineSpacingMultiplier(@FloatRange(from = 1.0, fromInclusive = false, to = 4.0, toInclusive = false) float lineSpacingMultiplier) {
        mPickerOptions.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    /**
     * distribution line color
     *
     * @param dividerColor distribution line color
     * @return TimePickerManager
     */
    public TimePickerManager setDividerColor(@ColorInt int dividerColor) {
        mPickerOptions.dividerColor = dividerColor;
        return this;
    }

    /**
     * distribution line style
     *
     * @param dividerType distribution line style
     * @return TimePickerManager
     */
    public TimePickerManager setDividerType(WheelView.DividerType dividerType) {
        mPickerOptions.dividerType = dividerType;
        return this;
    }

    /**
     * set select date
     *
     * @param selectDate the current date
     * @return TimePickerManager
     */
    public TimePickerManager setSelectDate(Calendar selectDate) {
        mPickerOptions.date = selectDate;
        // Also seeds the stored selection. A null argument throws a NullPointerException at
        // getTime. initTimeWeekData finds the selected day from this date, so calling this before
        // setRangeDate makes the day wheel start on it.
        this.mTimeSelectedDate = mPickerOptions.date.getTime();
        return this;
    }

    /**
     * setRangDate
     *
     * @param startDate startDate
     * @param endDate   endDate
     * @return TimePickerManager
     */
    public TimePickerManager setRangeDate(Calendar startDate, Calendar endDate) {
        mPickerOptions.startDate = startDate;
        mPickerOptions.endDate = endDate;

        // Runs with whatever type is current when this is called. type starts as TYPE_DEFAULT, so
        // the day list is built here unless setType chose another mode first.
        initTimeWeekData(startDate, endDate);
        return this;
    }

    /**
     * scrollable cycle
     *
     * @param cyclic true (scrollable) or false (do not rolling)
     * @return TimePickerManager
     */
    public TimePickerManager isCyclic(boolean cyclic) {
        mPickerOptions.cyclic = cyclic;
        return this;
    }

    /**
     * the dialog is cancelable out side
     *
     * @param cancelable dialog isCancelable out side
     * @return TimePickerManager
     */
    public TimePickerManager setCancelableOutSide(boolean cancelable) {
        mPickerOptions.cancelable = cancelable;
        return this;
    }

    /**
     * set Text LayoutParams Horizontal Offset
     *
     * @param x_offset_year
     * @param x_offset_month
     * @param x_offset_day
     * @param x_offset_hours
     * @param x_offset_minutes
     * @param x_offset_seconds
     * @return TimePickerManager
     */
    public TimePickerManager setTextXOffset(int x_offset_year,
                                            int x_offset_month,
                                            int x_offset_day,
                                            int x_offset_hours,
                                            int x_offset_minutes,
                                            int x_offset_seconds) {
        mPickerOptions.x_offset_year = x_offset_year;
        mPickerOptions.x_offset_month = x_offset_month;
        mPickerOptions.x_offset_day = x_offset_day;
        mPickerOptions.x_offset_hours = x_offset_hours;
        mPickerOptions.x_offset_minutes = x_offset_minutes;
        mPickerOptions.x_offset_seconds = x_offset_seconds;
        return this;
    }

    /**
     * set the WeekView Text Horizontal Offset
     *
     * @param x_offset_week
     * @return TimePickerManager
     */
    public TimePickerManager setTextXOffsetWeek(int x_offset_week) {
        // Applied to the day wheel only, in initCustomView for TYPE_DEFAULT.
        this.x_offset_week = x_offset_week;
        return this;
    }

    /**
     * set the Bucket Views Text Horizontal Offset
     *
     * @param x_offset_bucket_start BucketStart
     * @param x_offset_bucket_end   BucketEnd
     * @return TimePickerManager
     */
    public TimePickerManager setTextXOffsetBucket(int x_offset_bucket_start, int x_offset_bucket_end) {
        // Applied to the two bucket wheels in initCustomView for TYPE_BUCKET.
        this.x_offset_bucket_start = x_offset_bucket_start;
        this.x_offset_bucket_end = x_offset_bucket_end;
        return this;
    }

    /**
     * Whether to align the center of the tag
     *
     * @param isCenterLabel Whether to align the center of the tag
     * @return TimePickerManager
     */
    public TimePickerManager isCenterLabel(boolean isCenterLabel) {
        mPickerOptions.isCenterLabel = isCenterLabel;
        return this;
    }

    /**
     * what the pick selected change.
     *
     * @param listener OnTimeSelectChangeListener
     * @return TimePickerManager
     */
    public TimePickerManager setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        mPickerOptions.timeSelectChangeListener = listener;
        return this;
    }

    /**
     * 是否显示实时时间，默认显示
     *
     * @param show 是否显示实时时间
     * @return TimePickerManager
     */
    public TimePickerManager showRealTime(boolean show) {
        // When false, initCustomView hides the header text view and no header text is ever written
        // to it.
        this.mShowRealTime = show;
        return this;
    }

    /**
     * 时间段
     *
     * @param startTime 开始时间点
     * @param endTime   结束时间点
     * @return TimePickerManager
     */
    public TimePickerManager setSelectDateBucket(@IntRange(from = 0, to = 24) int startTime, @IntRange(from = 0, to = 24) int endTime) {

        // The hour values double as wheel indices. The labels are built without zero padding, so 9
        // gives "9:00" and 18 gives "18:00". These strings go to the header and the listener until
        // a scroll replaces them with the adapter's item strings.
        mBucketStartTimeSelectPosition = startTime;
        mBucketEndTimeSelectPosition = endTime;
        mBucketStartTime = String.format("%s:00", startTime);
        mBucketEndTime = String.format("%s:00", endTime);
        return this;
    }

    /**
     * 获取点选数据
     *
     * @param onBucketTimeSelectedListener 点选数据监听
     * @return TimePickerManager
     */
    public TimePickerManager setOnBucketTimeSelectedListener(OnBucketTimeSelectedListener onBucketTimeSelectedListener) {
        mOnBucketTimeSelectedListener = onBucketTimeSelectedListener;
        return this;
    }

    /**
     * @return 初始化pickerView相关配置
     */
    public TimePickerManager build() {
        // Mode defaults and both library listeners have to be in the options before the
        // TimePickerView is created from them on the next lines.
        initConfigs();

        //init builtInUI layout
        mPickerOptions.layoutRes = LAYOUT_TIME_PICKER_DEFAULT;
        // The library hands the inflated layout to this callback, which lets initCustomView find
        // and wire the views that the library does not manage itself.
        mPickerOptions.customListener = new CustomListener() {
            @Override
            public void customLayout(View v) {
                initCustomView(v);
            }
        };

        //构建时间选择器
        mPickerOptions.isDialog = true;
        // Created in dialog mode, so initPickerLocation has a dialog to reposition.
        this.mTimePickerView = new TimePickerView(mPickerOptions);

        initPickerLocation();
        return this;
    }

    private void initConfigs() {

        // Fills the missing values for the current mode. Setter values are overwritten only where
        // the mode fixes them.
        switch (type) {
            case TYPE_DEFAULT:
                // Falls back to the current time so the header and the day search always have a
                // date to work from.
                if (null == mPickerOptions.date) {
                    mPickerOptions.date = Calendar.getInstance();
                    this.mTimeSelectedDate = mPickerOptions.date.getTime();
                }
                // Only when neither end of the range was set: the range becomes now to one year
                // later, and the day list is started for it. Setting one end alone skips this.
                if (null == mPickerOptions.startDate && null == mPickerOptions.endDate) {
                    mPickerOptions.startDate = Calendar.getInstance();
                    mPickerOptions.endDate = Calendar.getInstance();
                    mPickerOptions.endDate.add(Calendar.YEAR, 1);

                    initTimeWeekData(mPickerOptions.startDate, mPickerOptions.endDate);
                }

                //只显示时、分，日期由周视图选择
                mPickerOptions.type = new boolean[]{false, false, false, true, true, false};
                // The hour and minute wheels carry no labels in this mode, and every other library
                // wheel is hidden.
                mPickerOptions.label_year = "";
                mPickerOptions.label_month = "";
                mPickerOptions.label_day = "";
                mPickerOptions.label_hours = "";
                mPickerOptions.label_minutes = "";
                mPickerOptions.label_seconds = "";
                break;
            case TYPE_ALL:
                if (null == mPickerOptions.date) {
                    mPickerOptions.date = Calendar.getInstance();
                    this.mTimeSelectedDate = mPickerOptions.date.getTime();
                }
                break;
            case TYPE_BUCKET:

                // Every library wheel is hidden; initCustomView shows the two bucket wheels in
                // their place.
                mPickerOptions.type = new boolean[]{false, false, false, false, false, false};
                mPickerOptions.label_year = "";
                mPickerOptions.label_month = "";
                mPickerOptions.label_day = "";
                mPickerOptions.label_hours = "";
                mPickerOptions.label_minutes = "";
                mPickerOptions.label_seconds = "";

                break;
            default:
                break;
        }

        //init date change listener
        this.mPickerOptions.timeSelectChangeListener = new OnTimeSelectChangeListener() {

            @Override
            public void onTimeSelectChanged(Date date) {
                // Called by the library when a wheel scrolls. It keeps mTimeSelectedDate current
                // and rewrites the header text.
                switch (type) {
                    case TYPE_DEFAULT:
                        // Merges the stored selection with the wheel's new date through
                        // TimePickerUtil.replaceHM and writes the result back into date. There is
                        // no break, so execution falls through to the TYPE_ALL case, which stores
                        // and shows it.
                        long replaceTime = TimePickerUtil.replaceHM(mTimeSelectedDate, date);
                        date.setTime(replaceTime);
                    case TYPE_ALL:
                        mTimeSelectedDate = date;
                        // Uses whichever pattern show() last applied to the shared formatter.
                        String selectTime = simpleDateFormat_normal.format(date);
                        updateTimeDialogSelectedTime(selectTime);
                        break;
                    case TYPE_BUCKET:
                        // Bucket wheels do not move the library's wheels, so this only redraws the
                        // header from the strings held in the fields.
                        String selectBucketTime = mBucketStartTime + " - " + mBucketEndTime;
                        updateTimeDialogSelectedTime(selectBucketTime);
                        break;
                    default:
                        break;
                }
            }
        };
        //init date select listener
        this.mPickerOptions.timeSelectListener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // Delivers the final selection for the current mode to the listener that applies
                // to it; a missing listener means nothing is reported.
                switch (type) {
                    case TYPE_DEFAULT:
                        if (null != mOnTimeSelectedListener) {
                            // Builds the result from two sources: year, month and day come from
                            // the stored selection, which the day wheel sets, and hour, minute and
                            // second come from the library's date. For example, a stored day at
                            // 08:00 with the wheels at 14:30 gives that same day at 14:30.
                            Calendar finalCalendar = Calendar.getInstance();
                            finalCalendar.setTime(mTimeSelectedDate);
                            int y = finalCalendar.get(Calendar.YEAR);
                            int m = finalCalendar.get(Calendar.MONTH);
                            int d = finalCalendar.get(Calendar.DATE);

                            finalCalendar.setTime(date);
                            int h = finalCalendar.get(Calendar.HOUR_OF_DAY);
                            int min = finalCalendar.get(Calendar.MINUTE);
                            int s = finalCalendar.get(Calendar.SECOND);

                            // set() leaves the milliseconds at the value taken from the library's
                            // date. The merged value is stored again, so reopening the picker
                            // starts from it.
                            finalCalendar.set(y, m, d, h, min, s);

                            mTimeSelectedDate = finalCalendar.getTime();
                            mOnTimeSelectedListener.onTimeSelected(mTimeSelectedDate);
                        }
                        break;
                    case TYPE_ALL:
                        if (null != mOnTimeSelectedListener) {
                            // The library's own date is passed straight through, since every
                            // visible wheel in this mode belongs to the library.
                            mOnTimeSelectedListener.onTimeSelected(date);
                        }
                        break;
                    case TYPE_BUCKET:
                        if (null != mOnBucketTimeSelectedListener) {
                            // Passes the two label strings as they are currently held.
                            mOnBucketTimeSelectedListener.onTimeSelected(mBucketStartTime, mBucketEndTime);
                        }
                        break;

                    default:
                        break;
                }
            }
        };
    }

    /**
     * 显示选择器
     */
    public void show() {
        // Nothing happens before build() has created the view.
        if (null != mTimePickerView) {
            switch (type) {
                case TYPE_DEFAULT:
                    // This mode has no seconds wheel, so the header pattern always stops at
                    // minutes.
                    simpleDateFormat_normal.applyPattern(DATE_PATTERN_NO_SEC);
                    String selectTime = simpleDateFormat_normal.format(mTimeSelectedDate);
                    updateTimeDialogSelectedTime(selectTime);

                    //make sure the week list init completely
                    // Checked and flagged under the lock the week-data thread holds while it
                    // fills the list, so its repost of show() cannot be missed.
                    synchronized (this) {
                        // mTimeWeekList is null until a range is known, and it is only complete
                        // once it holds dayInterval entries. The check runs under the same lock
                        // the filling thread holds, so show() sees either the full list or a
                        // thread that has not yet finished and will still read needShow.
                        if (null != mTimeWeekList && mTimeWeekList.size() >= dayInterval) {
                            // The adapter is made only after the list is complete, so the day
                            // wheel never shows a partly filled list.
                            initWeekView();
                            mTimePickerView.show();
                        } else {
                            // The week-data thread sees this flag when it finishes and posts
                            // show() again on the day wheel's thread, which then takes the branch
                            // above.
                            needShow = true;
                        }
                    }
                    break;
                case TYPE_ALL:
                    // Index 5 is the seconds flag, and the length check keeps a short array from
                    // causing an out-of-bounds read. With seconds shown the header uses the
                    // pattern that includes them.
                    if (mPickerOptions.type.length >= 6 && mPickerOptions.type[5]) {
                        simpleDateFormat_normal.applyPattern(DATE_PATTERN_NORMAL);
                    } else {
                        simpleDateFormat_normal.applyPattern(DATE_PATTERN_NO_SEC);
                    }
                    String selectAllTime = simpleDateFormat_normal.format(mTimeSelectedDate);
                    updateTimeDialogSelectedTime(selectAllTime);
                    mTimePickerView.show();
                    break;
                case TYPE_BUCKET:
                    // The header starts from the stored bucket strings, which are either the
                    // values from setSelectDateBucket or the defaults.
                    String selectBucketTime = mBucketStartTime + " - " + mBucketEndTime;
                    updateTimeDialogSelectedTime(selectBucketTime);
                    mTimePickerView.show();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Runs on every TYPE_DEFAULT show(), so each showing gets a fresh adapter over the current
     * list, and the wheel is moved to the selected day again.
     */
    private void initWeekView() {
        if (type == TYPE_DEFAULT) {

            mTimeWeekAdapter = new TimeWeekAdapter(mTimeWeekList);
            mWvWeek.setAdapter(mTimeWeekAdapter);
            // The week-data thread may have found the selected day after build() placed the wheel.
            mWvWeek.setCurrentItem(mCurrentWeekPosition);
        }
    }

    /**
     * Places the dialog content along the bottom edge at full width, then gives the window bottom
     * gravity and the library's slide animation.
     */
    private void initPickerLocation() {
        //显示在下方
        Dialog mDialog = mTimePickerView.getDialog();
        if (mDialog != null) {
            // MATCH_PARENT width with zero side margins makes the picker span the screen, and
            // Gravity.BOTTOM pins it to the bottom within its container.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            mTimePickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * Applies this class's header, button and wheel settings to the inflated layout, then sets up
     * the extra wheels that belong to the current mode.
     */
    private void initCustomView(View v) {
        final View topBar = v.findViewById(R.id.rl_top_bar);
        // 0 counts as unset here and in the color and size checks below, so those values cannot be
        // applied through these setters.
        if (0 != mTopBarBackgroundColor) {
            topBar.setBackgroundColor(mTopBarBackgroundColor);
        }
        mTvRealTime = v.findViewById(R.id.tv_time);
        // A hidden header also stops later updates, because updateTimeDialogSelectedTime checks
        // its visibility.
        if (!mShowRealTime) {
            mTvRealTime.setVisibility(View.GONE);
        }
        if (0 != mShowTimeTextSize) {
            mTvRealTime.setTextSize(mShowTimeTextSize);
        }
        if (0 != mShowTimeTextColor) {
            mTvRealTime.setTextColor(mShowTimeTextColor);
        }
        final TextView tvSubmit = v.findViewById(R.id.tv_confirm);
        final TextView tvCancel = v.findViewById(R.id.tv_cancel);
        // The button text size is applied without the 0 check used for the other settings.
        tvSubmit.setTextSize(mPickerOptions.textSizeSubmitCancel);
        tvCancel.setTextSize(mPickerOptions.textSizeSubmitCancel);
        if (!TextUtils.isEmpty(mPickerOptions.textContentConfirm)) {
            tvSubmit.setText(mPickerOptions.textContentConfirm);
        }
        if (!TextUtils.isEmpty(mPickerOptions.textContentCancel)) {
            tvCancel.setText(mPickerOptions.textContentCancel);
        }
        if (0 != mPickerOptions.textColorConfirm) {
            tvSubmit.setTextColor(mPickerOptions.textColorConfirm);
        }
        if (0 != mPickerOptions.textColorCancel) {
            tvCancel.setTextColor(mPickerOptions.textColorCancel);
        }
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mTimePickerView) {
                    mTimePickerView.returnData();
                    mTimePickerView.dismiss();
                }
            }
        });
        // Cancel only dismisses the dialog. It never calls returnData(), unlike the confirm button
        // above.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mTimePickerView) {
                    mTimePickerView.dismiss();
                }
            }
        });

        // All three wheels are looked up in every mode, but only the ones for the current mode are
        // made visible and configured.
        mWvWeek = v.findViewById(R.id.week);
        final WheelView wvBucketStart = v.findViewById(R.id.bucket_start);
        final WheelView wvBucketEnd = v.findViewById(R.id.bucket_end);
        switch (type) {
            case TYPE_DEFAULT:
                final WheelView wv_min = v.findViewById(R.id.min);
                // The cast relies on the minute wheel sitting in a LinearLayout. A weight of 2
                // changes its share of the row width now that the day wheel shares the row.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) wv_min.getLayoutParams();
                layoutParams.weight = 2;
                wv_min.setLayoutParams(layoutParams);

                initWheelViewConfig(mWvWeek);
                mWvWeek.setVisibility(View.VISIBLE);
                mWvWeek.setTextXOffset(x_offset_week);
                // The thread may not have found the selected day yet, so this can still be 0;
                // initWeekView sets the position again when the list is complete.
                mWvWeek.setCurrentItem(mCurrentWeekPosition);
                mWvWeek.setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        // The adapter exists only after show() has run initWeekView, so any
                        // selection made before then is ignored.
                        if (null != mTimeWeekAdapter) {

                            Object o = mTimeWeekAdapter.getItem(index);
                            if (o instanceof TimeWeekEntity) {
                                TimeWeekEntity timeWeekEntity = (TimeWeekEntity) o;
                                mCurrentWeekPosition = index;
                                // Keeps the selected hour and minute and takes the date part from
                                // the chosen day through TimePickerUtil.replaceYMD, changing the
                                // stored Date object in place.
                                long time = TimePickerUtil.replaceYMD(mTimeSelectedDate.getTime(), timeWeekEntity.getTime().getTime());
                                mTimeSelectedDate.setTime(time);
                                String selectTime = simpleDateFormat_normal.format(mTimeSelectedDate);
                                updateTimeDialogSelectedTime(selectTime);
                            }
                        }
                    }
                });
                break;
            case TYPE_BUCKET:
                //时间段
                initWheelViewConfig(wvBucketStart);
                initWheelViewConfig(wvBucketEnd);

                wvBucketStart.setVisibility(View.VISIBLE);
                wvBucketEnd.setVisibility(View.VISIBLE);
                wvBucketStart.setTextXOffset(x_offset_bucket_start);
                wvBucketEnd.setTextXOffset(x_offset_bucket_end);
                // Starts both wheels at the indices from setSelectDateBucket, which are 0 when it
                // was not called. These indices match the default strings held in the fields.
                wvBucketStart.setCurrentItem(mBucketStartTimeSelectPosition);
                wvBucketEnd.setCurrentItem(mBucketEndTimeSelectPosition);

                //on select change,update ui
                wvBucketStart.setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        // The listeners are attached before the adapter is created below, so the
                        // null check covers any call made before then.
                        if (null != mTimeBucketAdapter) {

                            Object o = mTimeBucketAdapter.getItem(index);
                            if (o instanceof String) {
                                mBucketStartTime = (String) o;

                                String selectBucketTime = mBucketStartTime + " - " + mBucketEndTime;
                                updateTimeDialogSelectedTime(selectBucketTime);
                            }
                        }
                    }
                });
                wvBucketEnd.setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        if (null != mTimeBucketAdapter) {

                            Object o = mTimeBucketAdapter.getItem(index);
                            if (o instanceof String) {
                                mBucketEndTime = (String) o;

                                String selectBucketTime = mBucketStartTime + " - " + mBucketEndTime;
                                updateTimeDialogSelectedTime(selectBucketTime);
                            }
                        }
                    }
                });

                //设置数据
                mTimeBucketAdapter = new TimeBucketAdapter(Arrays.asList(TimePickerConstants.timeBucketPoints));
                // One adapter over the fixed bucket points serves both wheels, so the start and
                // end wheels offer the same items.
                wvBucketStart.setAdapter(mTimeBucketAdapter);
                wvBucketEnd.setAdapter(mTimeBucketAdapter);

                break;
            default:
                break;
        }
    }

    /**
     * Copies the library's wheel styling from the options onto a wheel that the library does not
     * configure, so the extra wheels match the built-in ones.
     */
    private void initWheelViewConfig(WheelView wheelView) {

        wheelView.setCyclic(mPickerOptions.cyclic);
        wheelView.setTextSize(mPickerOptions.textSizeContent);
        wheelView.setTextColorCenter(mPickerOptions.textColorCenter);
        wheelView.setTextColorOut(mPickerOptions.textColorOut);
        wheelView.setDividerColor(mPickerOptions.dividerColor);
        wheelView.setDividerType(mPickerOptions.dividerType);
        wheelView.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
    }

    private void updateTimeDialogSelectedTime(String selectedTime) {
        // Skips the update before the layout exists and whenever showRealTime(false) has hidden
        // the header.
        if (null != mTvRealTime && mTvRealTime.getVisibility() == View.VISIBLE) {
            mTvRealTime.setText(selectedTime);
        }
    }

    /**
     * 获取周处理数据
     *
     * @param startDate
     * @param endDate
     */
    private void initTimeWeekData(Calendar startDate, Calendar endDate) {
        // Only the day-wheel mode needs the day list; for other types this returns without
        // starting a thread.
        if (type == TYPE_DEFAULT) {

            // The result sets both the list capacity and the number of loop passes, and show()
            // compares the list size against it to decide whether the list is complete.
            dayInterval = TimePickerUtil.getDayInterval(startDate, endDate);
            // The selected day is located from this date, so a missing one falls back to now, and
            // the stored selection is seeded at the same time.
            if (null == mPickerOptions.date) {
                mPickerOptions.date = Calendar.getInstance();
                this.mTimeSelectedDate = mPickerOptions.date.getTime();
            }
            mTimeWeekList = new ArrayList<>(dayInterval);

            // Both are fresh Calendars holding copied millisecond values, so the add() calls in
            // the loop do not move the caller's startDate or the selected date.
            final Calendar selectTime = Calendar.getInstance();
            selectTime.setTimeInMillis(mPickerOptions.date.getTimeInMillis());

            final Calendar addDate = Calendar.getInstance();
            addDate.setTimeInMillis(startDate.getTimeInMillis());

            // The list is filled off the calling thread, under the lock show() takes, and
            // mCurrentWeekPosition and needShow are volatile so that thread's writes are seen.
            // Once done, the thread reposts show() through mWvWeek. That only happens if build()
            // has already inflated the layout and show() has already asked to be shown.
            new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Holds the same monitor that show() takes, so show() cannot see the
                            // list half filled.
                            synchronized (TimePickerManager.this) {
                                for (int i = 0; i < dayInterval; i++) {

                                    // Pass 0 records the start day itself, and each later pass
                                    // moves one day forward.
                                    if (i != 0) {
                                        //set next Day
                                        addDate.add(Calendar.DATE, 1);
                                    }

                                    // Matches on year, month and day of month only. If the
                                    // selected day is the third day after the start, i is 3 here
                                    // and the day wheel opens on index 3. When no day matches, the
                                    // position keeps its previous value, which starts at 0.
                                    if (addDate.get(Calendar.YEAR) == selectTime.get(Calendar.YEAR) &&
                                            addDate.get(Calendar.MONTH) == selectTime.get(Calendar.MONTH) &&
                                            addDate.get(Calendar.DATE) == selectTime.get(Calendar.DATE)) {
                                        mCurrentWeekPosition = i;
                                    }

                                    mTimeWeekList.add(i, new TimeWeekEntity(addDate.getTime()));
                                }

                                // Re-runs show() only when show() has already asked for it and
                                // initCustomView has found the day wheel. post() moves the call
                                // onto the thread that owns that view.
                                if (needShow && null != mWvWeek) {
                                    mWvWeek.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            show();
                                        }
                                    });
                                }
                            }
                        }
                    }
            ).start();
        }
    }
}
