/*
 * Holds an in-page video's address, cover, and the player's size and offset as floats.
 */
package com.dravator.xinhuasdk.widget.webview.entity;

/**
 * 页面内嵌视频参数：地址、封面，以及播放器在页面中的位置和大小（像素）
 */
public class JsonVideoInfo {

    private String url;
    private String poster;
    /**
     * Size and offsets are floats, so fractional pixel values from the page are kept unrounded.
     */
    private float width;
    private float height;
    private float offsetX;
    private float offsetY;

    public String getUrl() {
        return url;
    }

    public String getPoster() {
        return poster;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }
}
