/*
 * Callback that receives the single Date a picker selected.
 */
package com.dravator.xinhuasdk.widget.dialog.timepicker;

import java.util.Date;

public interface OnTimeSelectedListener {
    void onTimeSelected(Date date);
}
