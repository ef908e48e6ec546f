/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves: only
 * the members this library calls.
 */
package com.bigkoo.pickerview.listener;

/**
 * Told the date on the wheels each time a wheel settles.
 */
public interface OnTimeSelectChangeListener {

    void onTimeSelectChanged(java.util.Date date);
}
