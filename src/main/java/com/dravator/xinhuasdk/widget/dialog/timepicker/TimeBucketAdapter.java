/*
 * Feeds time-bucket label strings to a wheel view through WheelAdapter, reading count, items and
 * positions from the list it holds by reference.
 */
package com.dravator.xinhuasdk.widget.dialog.timepicker;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

public class TimeBucketAdapter implements WheelAdapter {
    private List<String> buckets;
    public TimeBucketAdapter(List<String> buckets){
        this.buckets =buckets;
    }
    @Override
    public int getItemsCount() {
        return buckets.size();
    }

    @Override
    public Object getItem(int index) {
        return buckets.get(index);
    }

    @Override
    public int indexOf(Object o) {
        // Returns the list position, or -1 when the item is absent; it also returns -1 if the
        // lookup throws.
        try {
            return buckets.indexOf(o);
        }catch (Exception e){
            return -1;
        }

    }
}
