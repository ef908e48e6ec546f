/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves: only
 * the members this library calls.
 */
package com.bigkoo.pickerview.listener;

/**
 * Told the picked date when the picker confirms.
 */
public interface OnTimeSelectListener {

    void onTimeSelect(java.util.Date date, android.view.View v);
}
