/*
 * Wheel adapter over TimeWeekEntity objects. It returns the entities themselves as items and
 * resolves positions from the list it holds by reference, so later changes to that list show up in
 * the wheel.
 */
package com.dravator.xinhuasdk.widget.dialog.timepicker;

import com.contrarywind.adapter.WheelAdapter;

import java.util.ArrayList;

public class TimeWeekAdapter implements WheelAdapter {
    private ArrayList<TimeWeekEntity> listDate;
    public TimeWeekAdapter(ArrayList<TimeWeekEntity> listDate){
        this.listDate =listDate;
    }
    @Override
    public int getItemsCount() {
        return listDate.size();
    }

    @Override
    public Object getItem(int index) {
        return listDate.get(index);
    }

    @Override
    public int indexOf(Object o) {
        // Matches by the entity's equals, returning -1 when the item is absent or when the lookup
        // throws.
        try {
            return listDate.indexOf(o);
        }catch (Exception e){
            return -1;
        }

    }
}
