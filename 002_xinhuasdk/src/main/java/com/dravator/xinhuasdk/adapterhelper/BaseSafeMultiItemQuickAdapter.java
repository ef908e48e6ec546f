/*
 * Extends the multi-item adapter so that an item type with no registered layout is drawn with a
 * placeholder layout, instead of failing when its view holder is created.
 */
package com.dravator.xinhuasdk.adapterhelper;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dravator.xinhuasdk.R;

import java.util.List;

public abstract class BaseSafeMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {

    public BaseSafeMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    @Override
    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        // -404 marks a layout that could not be resolved; show a placeholder item instead
        if(layoutResId== -404){
            layoutResId= R.layout.list_item_resource_not_found;
        }
        // Inflates the chosen layout into parent through getItemView, then hands that view to the
        // base class to build the holder of type K.
        return super.createBaseViewHolder(getItemView(layoutResId, parent));
    }
}
