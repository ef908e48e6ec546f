/*
 * Abstract tab description that requires a title and selected and unselected drawable resources.
 * The network icon URLs default to null and remoteFirst defaults to false, so a subclass must
 * override them to use remote icons.
 */
package com.flyco.tablayout.listener;

import androidx.annotation.DrawableRes;

/**
 * 自定义tab实体
 */
public abstract class CustomTabEntity {

    public abstract String getTabTitle();

    @DrawableRes
    public abstract int getTabSelectedIcon();

    @DrawableRes
    public abstract int getTabUnselectedIcon();

    public String getTabUnselectedIconFromNet() {
        return null;
    }

    public String getTabSelectedIconFromNet() {
        return null;
    }

    public boolean remoteFirst() {
        return false;
    }
}
