/*
 * Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library.adapter.base), which no
 * registry here serves: only the members this library and its hosts call.
 */
package com.chad.library.adapter.base.entity;

/**
 * An item that says which of the adapter's row layouts shows it.
 */
public interface MultiItemEntity {

    int getItemType();
}
