/*
 * Serializable description of a push message: title, content and image url, plus several boolean
 * flags and an int news type, all supplied by subclasses.
 */
package com.dravator.xinhuasdk.push;

import java.io.Serializable;

public abstract class BasePushItem implements Serializable {

    /**
     * return title
     */
    public abstract String getTitle();

    /**
     * content string
     */
    public abstract String getContent();

    public abstract String getImageUrl();

    public abstract boolean isShowBigPictrue();

    public abstract boolean isMulti();

    public abstract boolean isNewsNotification();

    public abstract int getNewsType();

    public abstract boolean isShowGetuiDialog();

}
