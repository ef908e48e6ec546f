/*
 * Stand-in for Android-PickerView's wheel (com.contrarywind), which no registry here serves:
 * only the members this library calls.
 */
package com.contrarywind.adapter;

/**
 * The items a {@link com.contrarywind.view.WheelView} shows.
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
