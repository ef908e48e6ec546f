/*
 * Declares a deprecated abstract multi-item adapter that adds nothing to its library parent; its
 * only constructor hands the data list straight to the superclass.
 */
package com.dravator.xinhuasdk.adapterhelper;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

@Deprecated
public abstract class BaseSafeMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {

    public BaseSafeMultiItemQuickAdapter(List<T> data) {
        super(data);
    }
}
