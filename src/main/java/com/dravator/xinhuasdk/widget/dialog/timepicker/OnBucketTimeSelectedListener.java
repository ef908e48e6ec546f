/*
 * Callback that receives a selected time range as start and end strings.
 */
package com.dravator.xinhuasdk.widget.dialog.timepicker;

public interface OnBucketTimeSelectedListener {
    void onTimeSelected(String timeStart,String timeEnd);
}
