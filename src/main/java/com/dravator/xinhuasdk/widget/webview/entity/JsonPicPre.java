/*
 * Holds a page's picture-preview request: the list of pictures and the index of the one to show.
 */
package com.dravator.xinhuasdk.widget.webview.entity;

import java.util.List;

/**
 * 页面图片预览参数：{"index": 0, "imgList": [...]}
 */
public class JsonPicPre {

    /**
     * An int, so an index absent from the JSON reads as 0.
     */
    private int index;
    private List<JsonPicInfo> imgList;

    public int getIndex() {
        return index;
    }

    public List<JsonPicInfo> getImgList() {
        return imgList;
    }
}
