/*
 * Holds a page's share parameters (title, description, link and image), with getters only.
 */
package com.dravator.xinhuasdk.widget.webview.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 页面分享参数：{"title": "…", "desc": "…", "url": "…", "img": "…"}
 */
public class JsonShareInfo {

    private String title;
    private String desc;
    /**
     * Gson fills this from either key "link" or "url" and writes it as "link", so {"url": "u"}
     * gives getLink() "u".
     */
    @SerializedName(value = "link", alternate = {"url"})
    private String link;
    /**
     * Likewise, "img" is read into imgUrl and written back out as "imgUrl".
     */
    @SerializedName(value = "imgUrl", alternate = {"img"})
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
