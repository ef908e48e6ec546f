/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves: only
 * the members this library calls.
 */
package com.bigkoo.pickerview.listener;

/**
 * Hands over the picker's custom layout once it is inflated.
 */
public interface CustomListener {

    void customLayout(android.view.View v);
}
