/*
 * Stand-in for Android-PickerView's wheel (com.contrarywind), which no registry here serves:
 * only the members this library calls.
 */
package com.contrarywind.listener;

/**
 * Told the index a wheel settles on after the user moves it.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
