/*
 * Holds a page's image-picking request: how many images it wants and which sources it allows.
 */
package com.dravator.xinhuasdk.widget.webview.entity;

import java.util.List;

/**
 * 页面选图参数：{"count": 9, "sourceType": ["album", "camera"]}
 */
public class JsonChooseImageInfo {

    /**
     * An int, so a count absent from the JSON stays at the Java default 0.
     */
    private int count;
    private List<String> sourceType;

    public int getCount() {
        return count;
    }

    public List<String> getSourceType() {
        return sourceType;
    }
}
